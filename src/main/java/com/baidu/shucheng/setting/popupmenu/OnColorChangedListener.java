/*
 * Callback interface that reports a picked color as an index, a brightness and a selection point.
 */
package com.baidu.shucheng.setting.popupmenu;

import android.graphics.PointF;

/**
 * Listener for changing colors.
 *
 */
public interface OnColorChangedListener {
    public void onColorChanged(int index, float brightness, PointF selection);
}
