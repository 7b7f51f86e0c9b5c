package com.baidu.shucheng91.zone.purchase;

import android.view.View;

/** Told when an action button of the purchase dialog is clicked. */
public interface CancelCallback {

    void onActionClick(View view);
}
