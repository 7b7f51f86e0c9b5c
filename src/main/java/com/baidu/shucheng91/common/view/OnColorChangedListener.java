package com.baidu.shucheng91.common.view;

import android.graphics.PointF;

public interface OnColorChangedListener {
    /** Picker index (0 text, 1 background) now shows color, picked at point on a slider at position. */
    void onColorChanged(int index, int color, PointF point, float position);
}
