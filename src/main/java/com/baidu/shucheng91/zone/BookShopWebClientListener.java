/*
 * Decides where links clicked in the shop WebView go. The base SimpleWebClient gets the first
 * chance, and any URL it leaves unhandled is handed to ShowInfoBrowserActivity together with flags
 * marking that it came from the shop.
 */
package com.baidu.shucheng91.zone;

import android.os.Bundle;
import android.webkit.WebView;

import com.baidu.shucheng.R;
import com.baidu.shucheng91.ActivityGroupHelper;
import com.baidu.shucheng91.BaseActivity;

public class BookShopWebClientListener extends SimpleWebClient {
   final BookShopActivity bookShop;

   public BookShopWebClientListener(BookShopActivity bookShop, BaseActivity activity) {
      super(activity);
      this.bookShop = bookShop;
   }

   // Links not handled by the base client open in a separate browser activity.
   @Override
   public boolean shouldOverrideUrlLoading(WebView view, String url) {
      boolean handled = super.shouldOverrideUrlLoading(view, url);
      if(!handled) {
         // The transition is overridden before the start, so the new screen slides in from the
         // right.
         this.bookShop.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
         Bundle extras = new Bundle();
         extras.putString("code_visit_url", url);
         extras.putBoolean("from_book_shop", true);
         extras.putBoolean("need_to_append_sessionid", false);
         ActivityGroupHelper.startActivity(this.bookShop, ShowInfoBrowserActivity.class, extras);
      }

      // Returning true for every URL means the shop WebView never navigates itself through a link.
      // The URL travels under code_visit_url, the same key BookShopActivity.onNewIntent reads.
      return true;
   }
}
