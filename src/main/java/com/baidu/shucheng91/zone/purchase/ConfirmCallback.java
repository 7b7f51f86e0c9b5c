package com.baidu.shucheng91.zone.purchase;

import android.view.View;

/** Told when a switch of the purchase dialog is toggled, with its new state. */
public interface ConfirmCallback {

    void onToggled(View view, boolean selected);
}
