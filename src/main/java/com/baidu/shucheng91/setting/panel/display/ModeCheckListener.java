/*
 * Turns the checked radio id into a mode via idToMode and hands it to the callback;
 * syncWithCallback detaches it while setting the check, so only user choices reach setMode.
 */
package com.baidu.shucheng91.setting.panel.display;

import android.widget.RadioGroup;

class ModeCheckListener implements RadioGroup.OnCheckedChangeListener {
   final DisplaySettingMenu owner;

   ModeCheckListener(DisplaySettingMenu menu) {
      this.owner = menu;
   }

   @Override
   public void onCheckedChanged(RadioGroup group, int checkedId) {
      int mode = this.owner.idToMode(checkedId);
      if(this.owner.callback != null) {
         this.owner.callback.setMode(mode);
      }

   }
}
