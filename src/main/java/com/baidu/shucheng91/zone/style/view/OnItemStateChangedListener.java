package com.baidu.shucheng91.zone.style.view;

import android.view.View;

/** Told when an item of a form is checked or unchecked. */
public interface OnItemStateChangedListener {
    void onItemStateChanged(View view, boolean checked);
}
