/*
 * Turns a VIEW or MAIN intent whose data URI starts with the app's custom scheme prefix into an
 * in-app action, then finishes without showing any UI. Text without href= goes whole to
 * NdActionDispatcher. Text with href= is scanned for bookid and restype, and the result is opened
 * as a book URL built by DensityUtil.
 */
package com.baidu.shucheng91.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.shucheng91.util.DensityUtil;
import com.baidu.shucheng91.zone.ndaction.NdActionDispatcher;

import java.net.URLDecoder;
import java.util.Locale;

public class WXURLActivity extends Activity {
   @Override
   protected void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      Intent intent = this.getIntent();
      if(intent != null) {
         String action = intent.getAction();
         if("android.intent.action.VIEW".equals(action) || "android.intent.action.MAIN".equals(action)) {
            Uri data = intent.getData();
            String url = data != null ? data.toString() : null;
            if(!TextUtils.isEmpty(url) && url.startsWith("baidushucheng://")) {
               // Everything after the prefix is treated as either the action text or the parameter
               // list.
               String query = url.substring("baidushucheng://".length());
               if(!query.contains("href=")) {
                  NdActionDispatcher.getInstance(this).dispatch(null, query, null, null, true);
               } else {
                  // Links with href= carry the book id and resource type as query parameters.
                  String[] params = query.split("&");
                  if(params != null) {
                     int count = params.length;
                     // 5 is the resource type used when restype is missing, empty or not an
                     // integer.
                     int resType = 5;
                     String bookId = "";

                     for(int i = 0; i < count; ++i) {
                        // Keys match case-insensitively by prefix, and a later duplicate overrides
                        // an earlier one. For example, href=x&BookId=77&resType=3 gives bookId 77
                        // and resType 3.
                        if(params[i].toLowerCase(Locale.getDefault()).startsWith("bookid=")) {
                           // Splitting on every '=' keeps only the text up to any second '=' in a
                           // value.
                           String[] pair = params[i].split("=");
                           if(pair != null && pair.length >= 2 && !TextUtils.isEmpty(pair[1].trim())) {
                              bookId = URLDecoder.decode(pair[1].trim());
                           }
                        } else if(params[i].toLowerCase(Locale.getDefault()).startsWith("restype=")) {
                           String[] pair = params[i].split("=");
                           if(pair != null && pair.length >= 2 && !TextUtils.isEmpty(pair[1].trim())) {
                              try {
                                 resType = Integer.valueOf(URLDecoder.decode(pair[1].trim()));
                              } catch (NumberFormatException e) {
                                 // keep the default resource type
                              }
                           }
                        }
                     }

                     // This also runs when no bookid was found, passing an empty id.
                     DensityUtil.openUrl(this, DensityUtil.buildBookUrl(resType, bookId));
                  }
               }
            }
         }
      }

      // Reached on every path, including an ignored action or a missing URI, so this activity
      // never stays on screen.
      this.finish();
   }
}
