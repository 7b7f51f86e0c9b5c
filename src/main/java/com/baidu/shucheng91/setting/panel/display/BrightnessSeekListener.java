/*
 * Reports the level seek bar to the settings callback only when the finger lifts, so one drag
 * yields a single setLevel call with the final progress rather than one per step.
 */
package com.baidu.shucheng91.setting.panel.display;

import android.widget.SeekBar;

class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {
   final DisplaySettingMenu owner;

   BrightnessSeekListener(DisplaySettingMenu menu) {
      this.owner = menu;
   }

   @Override
   public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
   }

   @Override
   public void onStartTrackingTouch(SeekBar seekBar) {
   }

   @Override
   public void onStopTrackingTouch(SeekBar seekBar) {
      if(this.owner.callback != null) {
         this.owner.callback.setLevel(seekBar.getProgress());
      }

   }
}
