package com.baidu.shucheng91.common.view;

import android.view.View;

public interface OnScaleGearChangeListener {
    /** The user picked gear index of the ScaleBar v. */
    void onScaleGearChanged(View v, int index);
}
