/*
 * Keeps the reader ad's state in one preferences file and its image files in a cache folder keyed
 * by image URL. getInstance lazily creates the single shared manager from the application context.
 * getAd reads the committed ad, and isAdEnabled reads the user's choice. save stages a new ad's
 * JSON under the temporary key and hands the image to a background AdImageSaver thread.
 */
package com.baidu.shucheng.ad;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.baidu.netprotocol.BookReaderAdBean;
import com.baidu.shucheng91.ApplicationInit;

import java.io.File;

/**
 * The reader's ad: its info ("adInfo", a BookReaderAdBean's JSON) and its image file. A new ad waits
 * in "adInfoTemp" until AdImageSaver has written its image. "userShowAd" false: the user closed ads.
 */
public class AdCacheManager {
    private static AdCacheManager instance;
    final SharedPreferences prefs;

    private AdCacheManager(Context context) {
        prefs = context.getSharedPreferences("bookreader_ad", Context.MODE_PRIVATE);
    }

    public static synchronized AdCacheManager getInstance() {
        if (instance == null) {
            instance = new AdCacheManager(ApplicationInit.appContext);
        }
        return instance;
    }

    public static String getCachePath(String url) {
        File dir = new File(ApplicationInit.appContext.getCacheDir(), "bookreader_ad");
        dir.mkdirs();
        // The file name is the hex form of the URL's hashCode, so the same URL always maps to the
        // same file, and two URLs with equal hash codes share one file.
        return new File(dir, Integer.toHexString(url.hashCode())).getPath();
    }

    public boolean isAdEnabled() {
        return prefs.getBoolean("userShowAd", true);
    }

    public BookReaderAdBean getAd() {
        return BookReaderAdBean.getIns(prefs.getString("adInfo", ""));
    }

    public void save(String json, Bitmap image) {
        BookReaderAdBean ad = BookReaderAdBean.getIns(json);
        if (ad == null || TextUtils.isEmpty(ad.getImageUrl()) || image == null) {
            return;
        }
        prefs.edit().putString("adInfoTemp", json).apply();
        new Thread(new AdImageSaver(this, image, getCachePath(ad.getImageUrl()))).start();
    }
}
