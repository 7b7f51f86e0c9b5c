/*
 * Click listener for ReaderSettingMenu views: a bottom bar click is forwarded to the menu's
 * clickHandler, and clicks on any other view trigger no action.
 */
package com.baidu.shucheng91.setting.panel;

import android.view.View;

import com.baidu.shucheng91.R;

class MenuClickListener implements View.OnClickListener {
   final ReaderSettingMenu owner;

   MenuClickListener(ReaderSettingMenu menu) {
      this.owner = menu;
   }

   @Override
   public void onClick(View view) {
      if(view.getId() == R.id.bottom_bar) {
         this.owner.clickHandler.onClick(view);
      }

      if(view.getId() == R.id.top_bar_back) {
         ;
      }

   }
}
