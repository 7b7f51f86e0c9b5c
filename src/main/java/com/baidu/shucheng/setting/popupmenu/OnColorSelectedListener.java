package com.baidu.shucheng.setting.popupmenu;

/**
 * Listener to respond to user clicks on color or drawable settings.
 *
 */
interface OnColorSelectedListener {
    /**
     * Receives the style tapped, either a preset or the custom slot.
     */
    public void onColorSelected(com.baidu.shucheng.setting.background.ReaderBackground setting);
}
