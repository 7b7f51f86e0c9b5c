/*
 * Downloads the splash image in the background into splashView.adData.image, then on the UI thread
 * caches it under its URL so a later SplashAdView can show it. Nothing is displayed here. The
 * task's result is always null, so applyBitmap reads the field instead.
 */
package com.baidu.dq.advertise.ui;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.baidu.dq.advertise.action.ImageDownloader;
import com.baidu.dq.advertise.util.AdLogger;

class SplashImageTask extends AsyncTask<String, Void, Bitmap> {
    final SplashAdView splashView;

    SplashImageTask(SplashAdView view) {
        super();
        this.splashView = view;
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        try {
            // A null URL skips the download; an exception is logged and also leaves the image
            // unset.
            if (splashView.adData.description != null) {
                splashView.adData.image = ImageDownloader.downloadBitmap(splashView.adData.description);
            }
        } catch (Exception e) {
            AdLogger.logException(e);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        applyBitmap(result);
    }

    protected void applyBitmap(Bitmap result) {
        super.onPostExecute(result);
        if (splashView.adData.image != null) {
            // The cache key matches the imgUrl saved by SplashAdCallback, which the SplashAdView
            // constructor looks up.
            splashView.imageCache2.put(splashView.adData.description, splashView.adData.image);
        }
    }
}
