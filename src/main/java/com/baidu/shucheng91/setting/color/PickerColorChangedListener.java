/*
 * Records the picker mark for field index, as both point and position, then passes the colour to
 * the activity to apply.
 */
package com.baidu.shucheng91.setting.color;

import android.graphics.PointF;

import com.baidu.shucheng91.common.view.OnColorChangedListener;

class PickerColorChangedListener implements OnColorChangedListener {
    private final ColorPickerActivity activity;

    PickerColorChangedListener(ColorPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onColorChanged(int index, int color, PointF point, float position) {
        // Index selects which slot of the activity's points and positions arrays is overwritten.
        activity.points[index] = point;
        activity.positions[index] = position;
        activity.applyColor(index, color);
    }
}
