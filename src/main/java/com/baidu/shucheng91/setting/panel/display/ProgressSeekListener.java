/*
 * Refreshes the percent label on every progress change and asks the callback to seek only when the
 * drag ends, passing progress as a 0 to 1 fraction, e.g. 456 becomes 0.456.
 */
package com.baidu.shucheng91.setting.panel.display;

import android.widget.SeekBar;

class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
   final DisplaySettingMenu owner;

   ProgressSeekListener(DisplaySettingMenu menu) {
      this.owner = menu;
   }

   @Override
   public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      // Progress 123 gives 12.3 followed by the literal "0%", shown as 12.30%.
      this.owner.progressTextTv.setText((float)seekBar.getProgress() / 10.0F + "0%");
   }

   @Override
   public void onStartTrackingTouch(SeekBar seekBar) {
   }

   @Override
   public void onStopTrackingTouch(SeekBar seekBar) {
      float progress = (float)seekBar.getProgress() / 1000.0F;
      if(this.owner.callback != null) {
         this.owner.callback.seekToPercent(progress);
      }

   }
}
