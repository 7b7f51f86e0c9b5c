/*
 * Builds an AdData from the server's ad response by copying each key found in the response's data
 * object into an AdData field. Keys land in fields whose names differ from theirs, for example
 * imgUrl goes to description, price to md5 and token to downloadTag, so the mapping below is what
 * readers of AdData depend on. Keys that are absent leave their field at its default. A JSON error
 * stops the copying at that key, but the partly filled object is still returned.
 */
package com.baidu.dq.advertise.action;

import android.text.TextUtils;

import com.baidu.dq.advertise.data.AdData;
import com.baidu.dq.advertise.type.CreativeType;
import com.baidu.dq.advertise.type.LandingType;
import com.baidu.dq.advertise.util.AdLogger;
import com.baidu.dq.advertise.util.NetworkBean;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析服务器返回的数据
 */
public class AdResponseParser {
    /**
     * Never returns null. If the data object is missing the result is an empty AdData. If a
     * JSONException or NullPointerException occurs, the fields set before it are kept and the rest
     * keep their defaults.
     */
    public static AdData parse(final String data) {
        JSONObject jsonObject;
        final AdData adData = new AdData();
        try {
            NetworkBean bean = new NetworkBean(data);
            jsonObject = bean.getData();
            if (jsonObject != null) {
                if (jsonObject.has("imgUrl")) {
                    adData.description = jsonObject.optString("imgUrl", "");
                }

                // A non-empty packageName other than the literal text "null" marks a download ad,
                // and landingPage goes into iconUrl, the address AppInstaller downloads the
                // package from. Any other packageName marks a WEBVIEW ad, and landingPage goes
                // into actionUrl.
                if (jsonObject.has("packageName")) {
                    adData.brandName = jsonObject.optString("packageName", "");
                    // 丢过来的数据中有可能是"null"
                    if (!TextUtils.isEmpty(adData.brandName) && !adData.brandName.equals("null")) {
                        // 下载
                        adData.billingType = LandingType.DOWNLOAD;
                        adData.iconUrl = jsonObject.optString("landingPage", "");
                    } else {
                        // 普通
                        adData.billingType = LandingType.WEBVIEW;
                        adData.actionUrl = jsonObject.optString("landingPage", "");
                    }
                }
                if (jsonObject.has("price")) {
                    adData.md5 = jsonObject.optString("price", "");
                }

                if (jsonObject.has("chargingMode")) {
                    adData.price = jsonObject.optInt("chargingMode", 0);
                }

                if (jsonObject.has("token")) {
                    adData.downloadTag = jsonObject.optString("token", "");
                }

                if (jsonObject.has("adpUserId")) {
                    adData.sourceUrl = jsonObject.optString("adpUserId", "");
                }

                if (jsonObject.has("html")) {
                    adData.clickUrl = jsonObject.optString("html", "about:blank");
                }

                if (jsonObject.has("ideaId")) {
                    adData.extraInfo = jsonObject.optString("ideaId", "");
                }

                if (jsonObject.has("planId")) {
                    adData.deepLink = jsonObject.optString("planId", "");
                }

                if (jsonObject.has("unitId")) {
                    adData.showUrl = jsonObject.optString("unitId", "");
                }

                // An adType of 0 selects IMAGE, 1 selects FLASH and 3 selects HTML. Any other
                // value, including 2, leaves targetInfo unchanged.
                if (jsonObject.has("adType")) {
                    // the implementation type of the ad
                    int code = jsonObject.optInt("adType", 0);
                    switch (code) {
                        case 0:
                            adData.targetInfo = CreativeType.IMAGE;
                            break;

                        case 1:
                            adData.targetInfo = CreativeType.FLASH;
                            break;

                        case 3:
                            adData.targetInfo = CreativeType.HTML;

                        default:

                            break;
                    }

                }

                // Unlike the optString reads above, getString and getInt throw JSONException when
                // a value cannot be converted, which ends parsing and skips every later key. ddu
                // goes to clickUrls, dduTime to priority, dcu to trackingUrls and ideaType to
                // adType.
                if (jsonObject.has("ddu")) {
                    ArrayList<String> mlist = splitCsv(jsonObject.getString("ddu"));
                    adData.clickUrls = mlist;

                }

                if (jsonObject.has("dduTime")) {
                    adData.priority = jsonObject.getInt("dduTime");
                }
                if (jsonObject.has("dcu")) {
                    ArrayList<String> mStrings = splitCsv(jsonObject.getString("dcu"));
                    adData.trackingUrls = mStrings;
                }

                if (jsonObject.has("ideaType")) {
                    adData.adType = jsonObject.getInt("ideaType");
                }
            }

        } catch (JSONException e) {
            AdLogger.info("解析服务端json数据异常", e);
        } catch (NullPointerException e1) {
            AdLogger.info("服务端获取数据为空", e1);
        }

        return adData;
    }

    /**
     * Ad辅助方法
     * 
     * 切割CSV
     */
    public static ArrayList<String> splitCsv(final String csvString) {
        String[] split = csvString.split(",");
        ArrayList<String> arrayList = new ArrayList<String>();
        for (String string : split) {
            arrayList.add(string);
        }
        return arrayList;
    }
}
