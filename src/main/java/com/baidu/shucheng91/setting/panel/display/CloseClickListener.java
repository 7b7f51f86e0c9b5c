/*
 * Dismisses the display menu when the close view is tapped; clicks from any other view are
 * ignored.
 */
package com.baidu.shucheng91.setting.panel.display;

import android.view.View;

import com.baidu.shucheng91.R;

class CloseClickListener implements View.OnClickListener {
   final DisplaySettingMenu owner;

   CloseClickListener(DisplaySettingMenu menu) {
      this.owner = menu;
   }

   @Override
   public void onClick(View view) {
      switch(view.getId()) {
      case R.id.vw_close:
         this.owner.dismiss();
         return;
      default:
      }
   }
}
