/*
 * Splash ad view that shows the previously fetched ad at once from cache while it fetches the next
 * one. On construction, it looks up the bitmap cached under the saved imgUrl. On a hit, it
 * rebuilds AdData from SplashAdPreferences, shows the ad full screen, reports the display and then
 * requests a new ad; on a miss, it only requests. SplashAdCallback saves the reply to preferences
 * and SplashImageTask caches the image for the next construction.
 */
package com.baidu.dq.advertise.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.dq.advertise.action.AdParamsBuilder;
import com.baidu.dq.advertise.action.AdStatistics;
import com.baidu.dq.advertise.cache.ImageCache;
import com.baidu.dq.advertise.data.AdData;
import com.baidu.dq.advertise.data.AppInfo;
import com.baidu.dq.advertise.data.DeviceInfo;
import com.baidu.dq.advertise.data.SplashAdPreferences;
import com.baidu.dq.advertise.strategy.AdDisplayStrategy;
import com.baidu.dq.advertise.strategy.DefaultAdEventHandler;
import com.baidu.dq.advertise.type.AdFormat;
import com.baidu.dq.advertise.type.CreativeType;
import com.baidu.dq.advertise.type.LandingType;
import com.baidu.dq.advertise.util.AdLogger;
import com.baidu.dq.advertise.util.ResourceHelper;

import java.util.ArrayList;

public class SplashAdView extends AdView {
    public AdData adData;
    /**
     * These statics are replaced by each new SplashAdView and passed into every ad request.
     */
    public static DeviceInfo adDataStore;
    public static AppInfo adStatsStore;
    /**
     * All splash views share this one static DefaultAdEventHandler unless the field is reassigned.
     */
    AdDisplayStrategy adHandler = defaultEventHandler;
    public boolean bitmapCached = false;

    SplashAdPreferences adRecord;
    public String slotId;
    private AdFormat adType;
    private int slotWidth;
    private int slotHeight;
    ImageCache imageCache2;
    Context context2;
    /**
     * Read by SplashAdCallback and showBitmap, which both null-check it. It is still null during
     * construction, so a cached ad shown from the constructor fires no onShown.
     */
    AdListener adListener;
    private AdImageView adImageView;
    private static final AdDisplayStrategy defaultEventHandler = new DefaultAdEventHandler();

    public SplashAdView(Context context, String slotID, AdFormat adType, int slotWidth, int slotHeight) {
        super(context, slotID, adType, slotWidth, slotHeight);
        context2 = context;
        this.slotId = slotID;
        this.adType = adType;
        this.slotWidth = slotWidth;
        this.slotHeight = slotHeight;
        adDataStore = new DeviceInfo(context);
        adStatsStore = new AppInfo(context);
        adRecord = new SplashAdPreferences(context);
        imageCache2 = ImageCache.getInstance(context);
        adData = new AdData();

        ResourceHelper.getInstance(context);
        String imgUrl = adRecord.getImgUrl();

        // The bitmap is looked up under the image URL saved from an earlier reply.
        Bitmap bitmap = imageCache2.get(imgUrl);
        if (bitmap == null) {
            // On a cache miss, nothing is shown now; the request only refreshes preferences and
            // the cache for next time.
            this.releaseResources();
        } else {
            bitmapCached = true;
            this.showBitmap(bitmap);
        }
    }

    // Requests a fresh ad from the server; its data is stored for the next display.
    public void releaseResources() {
        // Request fields are filled on the shared adData, the same object the callback later fills
        // from the reply.
        adData.width = slotWidth;
        adData.height = slotHeight;
        adData.adId = slotId;
        adData.adTarget = adType;

        String jsonAdParams = AdParamsBuilder.buildRequestJson(context2, adData, adDataStore, adStatsStore);
        AdStatistics.requestAd(context2, jsonAdParams, new SplashAdCallback(this));
    }

    public static ArrayList<String> splitList(String strList) {
        // Splits on commas, so "a,b" gives [a, b]. Trailing empty pieces are dropped by
        // String.split, an empty string gives a single empty item, and the argument must be
        // non-null.
        String[] strs = strList.split(",");
        ArrayList<String> list = new ArrayList<String>();
        for (int i = 0; i < strs.length; i++) {
            list.add(strs[i]);

        }
        return list;
    }

    private void showBitmap(Bitmap bitmap) {
        int[] dimension = ResourceHelper.getScreenSize();
        int width = dimension[0];
        int height = dimension[1];
        RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(width, height);
        // Frees the earlier view's bitmap before a new view is built.
        if (adImageView != null) {
            adImageView.recycleImage();
        }
        AdData imageAdData = new AdData();
        // The ad is rebuilt from preferences, and the cached bitmap is attached to it.
        imageAdData = loadCachedAd();
        imageAdData.image = bitmap;
        adImageView = new AdImageView(context2, adHandler, this, adListener);
        adImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        adImageView.setAdData(imageAdData);
        addView(adImageView, layoutParam);
        try {
            if (adImageView != null) {
                if (imageAdData.image != null) {
                    // A display is reported only when a bitmap is present; otherwise the view is
                    // disabled and a failure is reported.
                    adHandler.reportDisplay(context2, imageAdData);
                    if (adListener != null) {
                        adListener.onShown();
                    }
                } else {
                    adImageView.setEnabled(false);
                    if (adListener != null) {
                        adListener.onError("广告图片获取失败");
                    }
                    adHandler.onFailure();
                }
            }
        } catch (Exception e) {
            AdLogger.logException(e);
        }
        // The next ad is requested after this one is shown. The reply fills adData and
        // preferences, not imageAdData, so the ad on screen does not change.
        releaseResources();
    }

    /**
     * Mirrors SplashAdCallback's key mapping in reverse, reading each saved value back into a new
     * AdData. Show type 2, or an unknown code, leaves targetInfo unset, and AdImageView treats
     * that on a tap as a failure.
     */
    private AdData loadCachedAd() {
        AdData imageData = new AdData();
        imageData.adId = adRecord.getPlaceId();
        imageData.adType = adRecord.getSourceType();
        int showAdType = adRecord.getAdShowType();
        switch (showAdType) {
            case 0:
                imageData.targetInfo = CreativeType.IMAGE;
                break;
            case 1:
                imageData.targetInfo = CreativeType.FLASH;
                break;
            case 2:
                break;
            case 3:
                imageData.targetInfo = CreativeType.HTML;
                break;
        }
        imageData.brandName = adRecord.getPackageName();
        // The same packageName rule as in the callback chooses between a web landing page and a
        // download.
        if (TextUtils.isEmpty(imageData.brandName)) {
            imageData.billingType = LandingType.WEBVIEW;
            imageData.actionUrl = adRecord.getRedirectUrl();
        } else {
            imageData.billingType = LandingType.DOWNLOAD;
            imageData.iconUrl = adRecord.getDownLoadUrl();
        }
        imageData.md5 = adRecord.getFinalPrice();
        imageData.price = adRecord.getChargingMode();
        imageData.downloadTag = adRecord.getToken();
        imageData.sourceUrl = adRecord.getAdpUserId();
        imageData.clickUrl = adRecord.getHtml();
        imageData.extraInfo = adRecord.getIdeaId();
        imageData.deepLink = adRecord.getPlanId();
        imageData.showUrl = adRecord.getUnitId();

        String ddu = adRecord.getDdu();
        // The saved ddu and dcu strings are split the same way as when they arrived.
        ArrayList<String> duu1 = splitList(ddu);
        imageData.clickUrls = duu1;
        imageData.priority = adRecord.getDduTime();

        String dcu = adRecord.getDcu();
        ArrayList<String> dcu1 = splitList(dcu);
        imageData.trackingUrls = dcu1;

        return imageData;
    }
}
