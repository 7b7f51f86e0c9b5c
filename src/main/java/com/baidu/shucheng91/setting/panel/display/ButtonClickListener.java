/*
 * Handles the display menu's bottom buttons: back notifies the text panel and hides the menu at
 * once, auto and settings go to the callback, settings also hiding the menu, and mode swaps which
 * of the mode and progress panels is shown. Unknown ids are ignored.
 */
package com.baidu.shucheng91.setting.panel.display;

import android.view.View;

import com.baidu.shucheng91.R;

class ButtonClickListener implements View.OnClickListener {
   final DisplaySettingMenu owner;

   ButtonClickListener(DisplaySettingMenu menu) {
      this.owner = menu;
   }

   @Override
   public void onClick(View view) {
      switch(view.getId()) {
      case R.id.iv_back:
         if(this.owner.textPanel != null) {
            this.owner.textPanel.onBackClick();
         }

         this.owner.hideMenuWithoutAnimation();
         return;
      case R.id.iv_auto:
         if(this.owner.callback != null) {
            this.owner.callback.onAutoClick();
         }

         return;
      case R.id.iv_mode:
         // 0 is View.VISIBLE and 8 is View.GONE; exactly one panel stays visible, starting from
         // the progress panel that show() selects.
         if(this.owner.modePanel.getVisibility() == 0) {
            this.owner.modePanel.setVisibility(8);
            this.owner.progressPanel.setVisibility(0);
         } else {
            this.owner.modePanel.setVisibility(0);
            this.owner.progressPanel.setVisibility(8);
         }

         if(this.owner.callback != null) {
            this.owner.callback.onModeClick();
         }

         return;
      case R.id.iv_settings:
         if(this.owner.callback != null) {
            this.owner.callback.onSettingsClick();
         }

         this.owner.hideMenuWithoutAnimation();
         return;
      default:
      }
   }
}
