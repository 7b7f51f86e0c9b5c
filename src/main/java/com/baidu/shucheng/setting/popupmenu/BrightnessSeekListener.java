/*
 * Applies brightness live while the user drags the seek bar and saves it only when the drag ends,
 * so intermediate positions are never persisted.
 */
package com.baidu.shucheng.setting.popupmenu;

import android.util.Log;
import android.view.View;
import android.widget.SeekBar;

import com.baidu.shucheng91.bookread.text.TextViewerActivity;
import com.baidu.shucheng91.common.BrightnessUtils;

class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {

    final BrightnessPopupMenu menu;

    final TextViewerActivity activity;

    BrightnessSeekListener(BrightnessPopupMenu paramBrightnessPP,
                                  TextViewerActivity paramTextViewerActivity) {
		this.menu = paramBrightnessPP;
        this.activity = paramTextViewerActivity;

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int brightness, boolean fromUser) {
        // Programmatic setProgress calls, such as those from the step buttons, arrive with
        // fromUser false and are ignored here.
        if (fromUser) {
            Log.e("percent", Integer.toString(brightness));
            BrightnessUtils.setBrightness(activity, brightness);
            menu.percentPanel.setVisibility(View.VISIBLE);
            menu.percentText.setText((int) (((double) brightness) / 255 * 100)
                    + "%");
            menu.updateBrightness(activity, brightness);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // do nothing
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Saves only the final position, which updateBrightness already applied during the drag,
        // and hides the percentage at once.
        menu.saveBrightness(seekBar.getProgress());
        menu.percentPanel.setVisibility(View.INVISIBLE);
    }
}
