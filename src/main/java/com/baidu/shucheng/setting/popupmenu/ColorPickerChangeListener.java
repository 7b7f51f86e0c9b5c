/*
 * Forwards picker changes to the popup. It selects the index and applies HSV built as
 * hue=selection.x, saturation=selection.y and value=brightness. It then tells the popup's index
 * listener, if there is one.
 */
package com.baidu.shucheng.setting.popupmenu;

import android.graphics.PointF;

class ColorPickerChangeListener implements OnColorChangedListener {
    final ColorPickerPopup popup;

    ColorPickerChangeListener(ColorPickerPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onColorChanged(int index, float brightness, PointF selection) {
        popup.selectIndex(index);
        float[] hsv = {selection.x, selection.y, brightness};
        popup.applyHsv(hsv);

        if (popup.indexListener != null) {
            popup.indexListener.onIndexChanged(index);
        }
    }
}
