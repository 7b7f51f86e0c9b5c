/*
 * Seek bar listener for ReadProgressMenu that ignores drag updates and acts only when the touch
 * ends. It then passes the bar's final progress to the menu's callback as the page to jump to.
 */
package com.baidu.shucheng.setting.popupmenu;

import android.widget.SeekBar;

class ReadProgressSeekListener
        implements SeekBar.OnSeekBarChangeListener {
    final ReadProgressMenu menu;

    ReadProgressSeekListener(ReadProgressMenu menu) {
        this.menu = menu;
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
        menu.callback.jumpToPage(seekBar.getProgress());
    }
}
