/*
 * Base for the reader's popup setting menus: it picks the night or day popup animation style once
 * at construction, keeps the text panel that subclasses and their listeners call into, and stores
 * a host activity for callers to read back.
 */
package com.baidu.shucheng91.setting.panel;

import android.app.Activity;
import android.content.Context;

import com.baidu.shucheng91.R;
import com.baidu.shucheng91.bookread.text.textpanel.TextPanel;
import com.baidu.shucheng91.menu.AbsPopupMenu;
import com.baidu.shucheng91.menu.MenuItem2;

public abstract class BaseSettingMenu extends AbsPopupMenu {
   private Activity ownerActivity;
   public TextPanel textPanel;

   public BaseSettingMenu(Context context, boolean isNightMode, TextPanel textPanel) {
      super(context, isNightMode?R.style.popup_menu_animation_night:R.style.popup_menu_animation_day, false);
      this.textPanel = textPanel;
   }

   public final void setHostActivity(Activity activity) {
      this.ownerActivity = activity;
   }

   public final Activity getHostActivity() {
      return this.ownerActivity;
   }

   @Override
   public void onMenuItemClick(MenuItem2 item) {
      if(this.textPanel != null) {
         this.textPanel.onMenuAction();
      }

   }
}
