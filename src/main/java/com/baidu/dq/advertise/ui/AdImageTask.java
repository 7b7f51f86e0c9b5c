/*
 * Downloads an ad image off the UI thread, then on the UI thread shows it or reports the failure.
 * doInBackground writes the bitmap straight into the shared adView.adInfo.image instead of
 * returning it, so the String result is always null and showImage reads that field. A failed or
 * skipped download leaves the field unset, and showImage then takes the error path.
 */
package com.baidu.dq.advertise.ui;

import android.os.AsyncTask;

import com.baidu.dq.advertise.action.ImageDownloader;
import com.baidu.dq.advertise.util.AdLogger;

class AdImageTask extends AsyncTask<String, Void, String> {
    final AdView adView;

    AdImageTask(AdView adView) {
        super();
        this.adView = adView;
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            // The image URL comes from the description field of the parsed ad info.
            if (adView.adInfo.description != null) {
                adView.adInfo.image = ImageDownloader.downloadBitmap(adView.adInfo.description);
            } else {
                AdLogger.error("广告图片地址有误");
            }
        } catch (Exception e) {
            AdLogger.error("获取广告图片异常:" + e.getMessage());
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        showImage(result);
    }

    protected void showImage(String result) {
        try {
            adView.showImageAd();
            // The success and failure branches only run when the AdView has an image view.
            if (adView.imageView != null) {
                if (adView.adInfo.image != null) {
                    // On success, only views with keepAlive set go on to call retry.
                    if (adView.keepAlive) {
                        adView.retry();
                    }
                } else {
                    // Disabling the view stops a blank ad from taking clicks before the failure is
                    // reported.
                    adView.imageView.setEnabled(false);
                    if (adView.listener != null) {
                        adView.listener.onError("无法获取服务端广告图片--图片地址" + adView.adInfo.description);
                    }
                    adView.strategy.onFailure();
                }
            }
        } catch (Exception e) {
            AdLogger.error("广告图片位图为空:" + e.getMessage());
        }
    }
}
