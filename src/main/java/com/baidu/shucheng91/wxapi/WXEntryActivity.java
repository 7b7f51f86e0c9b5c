/*
 * Receives intents from the messaging SDK and hands them to an IWXAPI created with
 * WXConfig.APP_ID, with callbacks going to a WXEventHandler bound to this activity. Static helpers
 * let the handler classes forward the current request's extras to BookSelectActivity or close a
 * leftover ShareActivity.
 */
package com.baidu.shucheng91.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.baidu.shucheng91.bookshelf.BookSelectActivity;
import com.baidu.shucheng91.common.ActivityStack;
import com.baidu.shucheng91.share.ShareActivity;
import com.nd.android.pandareaderlib.util.LogUtil;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity {
   private IWXAPIEventHandler apiEventListener = new WXEventHandler(this);
   Handler handler = new WXEntryHandler(this);
   private IWXAPI wxApi;

   @Override
   protected void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      // 1 is Window.FEATURE_NO_TITLE, which has to be requested before any content is set.
      this.requestWindowFeature(1);

      try {
         this.wxApi = WXAPIFactory.createWXAPI(this, WXConfig.APP_ID);
         if(this.wxApi != null) {
            this.wxApi.handleIntent(this.getIntent(), this.apiEventListener);
         }
      } catch (Exception e) {
         // On failure wxApi stays null, so onNewIntent skips handling as well.
         LogUtil.error(e);
      }

   }

   static void access$400(WXEntryActivity activity) {
      Intent intent = new Intent(activity, BookSelectActivity.class);
      // Copies every extra of the current intent, which onNewIntent keeps up to date, then
      // finishes this entry screen.
      intent.putExtras(activity.getIntent());
      activity.startActivity(intent);
      activity.finish();
   }

   static void access$500() {
   }

   @Override
   protected void onResume() {
      super.onResume();
   }

   @Override
   public void finish() {
      super.finish();
   }

   @Override
   protected void onNewIntent(Intent intent) {
      super.onNewIntent(intent);
      // Replacing the stored intent makes later getIntent calls, such as the one in access$400,
      // see this intent's extras.
      this.setIntent(intent);
      if(this.wxApi != null) {
         this.wxApi.handleIntent(intent, this.apiEventListener);
      }

   }

   // Closes a ShareActivity left open on the activity stack.
   static void access$700(WXEntryActivity activity) {
      ActivityStack.getInstance();
      Activity previous = ActivityStack.findActivity(new ShareActivityMatcher(activity));
      if(previous != null && previous instanceof ShareActivity) {
         previous.finish();
      }

   }
}
