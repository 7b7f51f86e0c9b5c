/*
 * Handles the server reply for a splash ad request. The reply is wrapped by NetworkBean, and each
 * key present in its data object is copied both into a field of splashView.adData and, through a
 * matching setter, into the SplashAdPreferences adRecord, so a later SplashAdView can rebuild the
 * ad from preferences. An image URL starts SplashImageTask, which downloads and caches the bitmap.
 * The listener's onLoaded fires only after every key is processed; an exception logs and skips it.
 * On failure, a fresh preferences object has its id and landing fields blanked.
 */
package com.baidu.dq.advertise.ui;

import android.text.TextUtils;

import com.baidu.dq.advertise.data.SplashAdPreferences;
import com.baidu.dq.advertise.type.CreativeType;
import com.baidu.dq.advertise.type.LandingType;
import com.baidu.dq.advertise.util.AdLogger;
import com.baidu.dq.advertise.util.NetworkBean;

import org.json.JSONObject;

import java.util.ArrayList;

class SplashAdCallback implements com.baidu.dq.advertise.action.AdListener {
    final SplashAdView splashView;

    SplashAdCallback(SplashAdView view) {
        splashView = view;
    }

    @Override
    public void onAdLoaded(String response) {
        try {
            // The slot id is saved first, before any key of the reply is read.
            splashView.adRecord.setPlaceId(splashView.slotId);
            NetworkBean rb = new NetworkBean(response);
            JSONObject obj = rb.getData();
            if (obj != null) {
                if (obj.has("imgUrl")) {
                    splashView.adData.description = obj.optString("imgUrl", "");
                    // An empty URL starts no download and saves no imgUrl. Otherwise the download
                    // runs asynchronously, and its cache entry, keyed by this URL, is what
                    // SplashAdView looks up on its next construction.
                    if (!TextUtils.isEmpty(splashView.adData.description)) {
                        new SplashImageTask(splashView).execute(new String[] { splashView.adData.description });
                        splashView.adRecord.setImgUrl(splashView.adData.description);
                    }
                }
                if (obj.has("packageName")) {
                    splashView.adData.brandName = obj.optString("packageName", "");
                    splashView.adRecord
                            .setPackageName(splashView.adData.brandName);
                    // An empty packageName means a web landing page: landingPage goes to actionUrl
                    // and the redirect URL. A non-empty one means a download: landingPage goes to
                    // iconUrl and the download URL.
                    if (TextUtils.isEmpty(splashView.adData.brandName)) {
                        splashView.adData.billingType = LandingType.WEBVIEW;
                        splashView.adData.actionUrl = obj.optString(
                                "landingPage", "");
                        splashView.adRecord
                                .setRedirectUrl(splashView.adData.actionUrl);
                    } else {
                        splashView.adData.billingType = LandingType.DOWNLOAD;
                        splashView.adData.iconUrl = obj.optString("landingPage", "");
                        splashView.adRecord
                                .setDownLoadUrl(splashView.adData.iconUrl);
                    }
                }
                if (obj.has("price")) {
                    // The price string is kept in adData.md5 and saved as the final price.
                    splashView.adData.md5 = obj.optString("price", "");
                    splashView.adRecord.setFinalPrice(splashView.adData.md5);
                }
                if (obj.has("chargingMode")) {
                    // chargingMode is read as an int, defaulting to 0, into adData.price.
                    splashView.adData.price = obj.optInt("chargingMode", 0);
                    splashView.adRecord
                            .setChargingMode(splashView.adData.price);
                }
                if (obj.has("token")) {
                    splashView.adData.downloadTag = obj.optString("token", "");
                    splashView.adRecord.setToken(splashView.adData.downloadTag);
                }
                if (obj.has("adpUserId")) {
                    splashView.adData.sourceUrl = obj.optString("adpUserId", "");
                    splashView.adRecord.setAdpUserId(splashView.adData.sourceUrl);
                }
                if (obj.has("html")) {
                    splashView.adData.clickUrl = obj.optString("html", "about:blank");
                    splashView.adRecord.setHtml(splashView.adData.clickUrl);
                }
                if (obj.has("ideaId")) {
                    splashView.adData.extraInfo = obj.optString("ideaId", "");
                    splashView.adRecord.setIdeaId(splashView.adData.extraInfo);
                }
                if (obj.has("planId")) {
                    splashView.adData.deepLink = obj.optString("planId", "");
                    splashView.adRecord.setPlanId(splashView.adData.deepLink);
                }
                if (obj.has("unitId")) {
                    splashView.adData.showUrl = obj.optString("unitId", "");
                    splashView.adRecord.setUnitId(splashView.adData.showUrl);
                }

                if (obj.has("adType")) {
                    int type = obj.optInt("adType", 0);
                    // Codes 0, 1 and 3 map to IMAGE, FLASH and HTML. A code of 2, or any other
                    // value, leaves targetInfo and the saved show type as they were.
                    switch (type) {
                        case 0:
                            splashView.adData.targetInfo = CreativeType.IMAGE;
                            splashView.adRecord.setAdShowType(0);
                            break;
                        case 1:
                            splashView.adData.targetInfo = CreativeType.FLASH;
                            splashView.adRecord.setAdShowType(1);
                            break;
                        case 2:
                            break;
                        case 3:
                            splashView.adData.targetInfo = CreativeType.HTML;
                            splashView.adRecord.setAdShowType(3);
                            break;
                    }
                }
                if (obj.has("ddu")) {
                    String ddu = obj.getString("ddu");
                    splashView.adRecord.setDdu(ddu);
                    // The raw ddu string is saved, and its comma-split form becomes clickUrls; for
                    // example, "a,b" gives [a, b].
                    ArrayList<String> clickUrl = SplashAdView.splitList(ddu);
                    splashView.adData.clickUrls = clickUrl;
                }
                if (obj.has("dduTime")) {
                    // getInt throws when the value is not numeric, which aborts the remaining keys
                    // and skips onLoaded.
                    splashView.adData.priority = obj.getInt("dduTime");
                    splashView.adRecord.setDduTime(splashView.adData.priority);
                }
                if (obj.has("dcu")) {
                    String dcu = obj.getString("dcu");
                    ArrayList<String> trackingUrl = SplashAdView.splitList(dcu);
                    splashView.adData.trackingUrls = trackingUrl;
                    splashView.adRecord.setDcu(dcu);
                }
                if (obj.has("ideaType")) {
                    splashView.adData.adType = obj.getInt("ideaType");
                    // ideaType is saved through setChargingMode, so when both keys are present it
                    // overwrites the chargingMode saved earlier.
                    splashView.adRecord.setChargingMode(splashView.adData.adType);
                }

                // This runs only when the data object is non-null and nothing threw; the image may
                // still be downloading.
                if (splashView.adListener != null) {
                    splashView.adListener.onLoaded();
                }
            }
        } catch (Exception e) {
            AdLogger.logException(e);
        }
    }

    @Override
    public void onAdFailed(String response) {
        splashView.adHandler.onFailure();
        if (splashView.adListener != null) {
            splashView.adListener.onError("获取服务端广告信息失败");
        }

        try {
            // Blanks the place id, package, URLs, price, token and ids. imgUrl, html, show type,
            // ddu, dduTime, dcu and chargingMode keep their saved values.
            SplashAdPreferences adRecord = new SplashAdPreferences(
                    splashView.context2);
            adRecord.setPlaceId("");
            adRecord.setPackageName("");
            adRecord.setRedirectUrl("");
            adRecord.setDownLoadUrl("");
            adRecord.setFinalPrice("");
            adRecord.setToken("");
            adRecord.setAdpUserId("");
            adRecord.setIdeaId("");
            adRecord.setPlanId("");
            adRecord.setUnitId("");
        } catch (Exception e) {
            AdLogger.logException(e);
        }
    }

}
