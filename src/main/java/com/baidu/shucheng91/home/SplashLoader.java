/*
 * Decodes, once at construction, the advert image an earlier run saved, and holds the bitmap until
 * release() frees it.
 */
package com.baidu.shucheng91.home;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.baidu.shucheng91.ApplicationInit;

import java.io.File;

/** The advert splash image that an earlier run saved ("ADV_STATE" adv_path), decoded when flagged. */
final class SplashLoader {
    private Bitmap splash;

    SplashLoader() {
        android.content.SharedPreferences prefs = ApplicationInit.appContext.getSharedPreferences("ADV_STATE", 0);
        String path = prefs.getString("adv_path", null);
        // Decoded only when the flag is set, a path is stored and it names an existing file;
        // otherwise splash stays null.
        if (prefs.getBoolean("has_adv", false) && path != null && new File(path).isFile()) {
            splash = BitmapFactory.decodeFile(path);
        }
    }

    void release() {
        if (splash != null) {
            splash.recycle();
            // Nulling makes a second release() a no-op.
            splash = null;
        }
    }
}
