/*
 * Holds a hue and saturation pair tied to a ColorPickerView.
 */
package com.baidu.shucheng.setting.popupmenu;

class ColorPickerHsv {
    final ColorPickerView view;

    float hue;
    float saturation;

    ColorPickerHsv(ColorPickerView view) {
        this.view = view;
    }
}
