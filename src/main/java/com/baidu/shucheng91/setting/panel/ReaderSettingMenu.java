/*
 * A search-style reader popup with a top bar, back button, bottom bar and keyword field. The
 * constructor sets the layout, runs the onCreateView hook, then binds views; bottom bar clicks
 * reach the SearchClickListener given to setClickHandler, and touches on the top bar bypass the
 * menu's own dispatch.
 */
package com.baidu.shucheng91.setting.panel;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.baidu.shucheng91.AppConfig;
import com.baidu.shucheng91.R;
import com.baidu.shucheng91.bookread.text.SearchClickListener;
import com.baidu.shucheng91.bookread.text.textpanel.TextPanel;
import com.baidu.shucheng91.common.view.LengthLimitWatcher;

public class ReaderSettingMenu extends BaseSettingMenu {
   private View topBar;
   private View bottomBar = null;
   private EditText inputField = null;
   /**
    * Dereferenced by MenuClickListener without a null check, so set it before the bottom bar can
    * be tapped.
    */
   SearchClickListener clickHandler;

   public ReaderSettingMenu(Context context, boolean isNightMode, TextPanel textPanel) {
      super(context, isNightMode, textPanel);
      // The content view must be set before bindViews, since every findMenuViewById lookup reads
      // from it.
      this.setMenuContentView(R.layout.removed_item);
      this.onCreateView();
      this.bindViews();
   }

   public void onCreateView() {
   }

   public void setClickHandler(SearchClickListener handler) {
      this.clickHandler = handler;
   }

   public void bindViews() {
      this.topBar = this.findMenuViewById(R.id.top_bar);
      this.findMenuViewById(R.id.top_bar_back).setOnClickListener(new MenuClickListener(this));
      this.bottomBar = this.findMenuViewById(R.id.bottom_bar);
      this.bottomBar.setOnClickListener(new MenuClickListener(this));
      this.inputField = (EditText)this.findMenuViewById(R.id.edit_keyword);
      // The keyword field gets a LengthLimitWatcher with limit 100 only when the app config
      // enables input limits.
      if(AppConfig.getInstance().isInputLimitEnabled()) {
         this.inputField.addTextChangedListener(new LengthLimitWatcher(this.inputField, 100));
      }

   }

   public View getBottomBar() {
      return this.bottomBar;
   }

   public EditText getInputField() {
      return this.inputField;
   }

   @Override
   protected void onMenuShow() {
   }

   @Override
   protected void onMenuHide() {
   }

   /**
    * Both edges are inclusive: for a view at screen (0, 50) sized 300 by 40, a touch at y 90
    * counts as inside and y 91 as outside.
    */
   private boolean isInsideView(View view, MotionEvent event) {
      int[] viewOnScreen = new int[2];
      view.getLocationOnScreen(viewOnScreen);
      int screenX = viewOnScreen[0];
      int screenY = viewOnScreen[1];
      return event.getX() < (float)screenX?false:(event.getX() > (float)(screenX + view.getWidth())?false:(event.getY() < (float)screenY?false:!(event.getY() > (float)(screenY + view.getHeight()))));
   }

   // Touches on the top bar are passed straight to the window.
   @Override
   public boolean dispatchTouchEvent(MotionEvent event) {
      return !this.isInsideView(this.topBar, event)?super.dispatchTouchEvent(event):this.getWindow().superDispatchTouchEvent(event);
   }
}
