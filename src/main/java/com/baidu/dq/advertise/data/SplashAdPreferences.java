/*
 * Stores and reads back one splash ad's fields in a private SharedPreferences file named
 * "splash_ad_info", with one getter and setter pair per key. Every setter opens its own editor and
 * commits synchronously, so writing several fields takes several separate disk writes and a reader
 * can see some fields updated before others. Getters never fail on a missing key: strings default
 * to "" and ints to 0, so an empty string cannot be told apart from a value that was never stored.
 */
package com.baidu.dq.advertise.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

/**
 * Each pair must use the same literal key string; renaming one side would silently read back the
 * default.
 */
public class SplashAdPreferences {

    /**
     * Opened once in the constructor; mode 0 is Context.MODE_PRIVATE.
     */
    private SharedPreferences prefs;
    private Context context;

    public SplashAdPreferences(Context context) {
        this.context = context;
        // Every instance with any Context refers to the same named file, so separate instances
        // share the same values.
        prefs = this.context.getSharedPreferences("splash_ad_info", 0);
    }

    public String getPlaceId() {
        return prefs.getString("placeId", "");
    }

    public void setPlaceId(String placeId) {
        Editor e = prefs.edit();
        e.putString("placeId", placeId);
        // commit blocks until the write reaches disk and returns whether it succeeded; that result
        // is ignored by this setter and all the others.
        e.commit();
    }

    public String getImgUrl() {
        return prefs.getString("imgUrl", "");
    }

    public void setImgUrl(String imgUrl) {
        Editor e = prefs.edit();
        e.putString("imgUrl", imgUrl);
        e.commit();
    }

    /**
     * Defaults to 0 when unset, so a stored 0 looks the same as no value.
     */
    public int getSourceType() {
        return prefs.getInt("sourceType", 0);
    }

    public void setSourceType(int sourceType) {
        Editor e = prefs.edit();
        e.putInt("sourceType", sourceType);
        e.commit();
    }

    public int getAdShowType() {
        return prefs.getInt("adShowType", 0);
    }

    public void setAdShowType(int adShowType) {
        Editor e = prefs.edit();
        e.putInt("adShowType", adShowType);
        e.commit();
    }

    public String getRedirectUrl() {
        return prefs.getString("redirectUrl", "");
    }

    public void setRedirectUrl(String redirectUrl) {
        Editor e = prefs.edit();
        e.putString("redirectUrl", redirectUrl);
        e.commit();
    }

    public String getDownLoadUrl() {
        return prefs.getString("downLoadUrl", "");
    }

    public void setDownLoadUrl(String downLoadUrl) {
        Editor e = prefs.edit();
        e.putString("downLoadUrl", downLoadUrl);
        e.commit();
    }

    public String getPackageName() {
        return prefs.getString("packageName", "");
    }

    public void setPackageName(String packageName) {
        Editor e = prefs.edit();
        e.putString("packageName", packageName);
        e.commit();
    }

    /**
     * Kept as a string rather than a number, so any numeric parsing is left to the caller.
     */
    public String getFinalPrice() {
        return prefs.getString("finalPrice", "");
    }

    public void setFinalPrice(String finalPrice) {
        Editor e = prefs.edit();
        e.putString("finalPrice", finalPrice);
        e.commit();
    }

    public int getChargingMode() {
        return prefs.getInt("chargingMode", 0);
    }

    /**
     * The Integer parameter is unboxed for putInt, so passing null throws a NullPointerException
     * before anything is written.
     */
    public void setChargingMode(Integer chargingMode) {
        Editor e = prefs.edit();
        e.putInt("chargingMode", chargingMode);
        e.commit();
    }

    public String getToken() {
        return prefs.getString("token", "");
    }

    public void setToken(String token) {
        Editor e = prefs.edit();
        e.putString("token", token);
        e.commit();
    }

    public String getAdpUserId() {
        return prefs.getString("adpUserId", "");
    }

    public void setAdpUserId(String adpUserId) {
        Editor e = prefs.edit();
        e.putString("adpUserId", adpUserId);
        e.commit();
    }

    /**
     * Holds a whole HTML string in the same file as the short fields, so each read of any key
     * loads it too.
     */
    public String getHtml() {
        return prefs.getString("html", "");
    }

    public void setHtml(String html) {
        Editor e = prefs.edit();
        e.putString("html", html);
        e.commit();
    }

    public String getUnitId() {
        return prefs.getString("unitId", "");
    }

    public void setUnitId(String unitId) {
        Editor e = prefs.edit();
        e.putString("unitId", unitId);
        e.commit();
    }

    public String getPlanId() {
        return prefs.getString("planId", "");
    }

    public void setPlanId(String planId) {
        Editor e = prefs.edit();
        e.putString("planId", planId);
        e.commit();
    }

    public String getIdeaId() {
        return prefs.getString("ideaId", "");
    }

    public void setIdeaId(String ideaId) {
        Editor e = prefs.edit();
        e.putString("ideaId", ideaId);
        e.commit();
    }

    public String getDdu() {
        return prefs.getString("ddu", "");
    }

    public void setDdu(String ddu) {
        Editor e = prefs.edit();
        e.putString("ddu", ddu);
        e.commit();
    }

    /**
     * Stored as an int, unlike the string ddu value beside it.
     */
    public int getDduTime() {
        return prefs.getInt("dduTime", 0);
    }

    public void setDduTime(int dduTime) {
        Editor e = prefs.edit();
        e.putInt("dduTime", dduTime);
        e.commit();
    }

    public String getDcu() {
        return prefs.getString("dcu", "");
    }

    public void setDcu(String dcu) {
        Editor e = prefs.edit();
        e.putString("dcu", dcu);
        e.commit();
    }

}
