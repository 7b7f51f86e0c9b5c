/*
 * Reads the host app's display label, version name and package name from the PackageManager once,
 * at construction, and serializes them with toJson. The three getters are public and can also be
 * called on their own with any Context.
 */
package com.baidu.dq.advertise.data;

import android.content.Context;
import android.content.pm.PackageManager;

import com.baidu.dq.advertise.util.AdLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class AppInfo {

    public String appName;
    public String appVersion;
    public String appPkgName;

    public AppInfo(Context contex) {
        appName = getAppName(contex);
        appVersion = getAppVersion(contex);
        appPkgName = getAppPackageName(contex);
    }

    /**
     * JSONObject.put with a null value removes the key, so a null version or package name is left
     * out of the output rather than written as null.
     */
    public String toJson() {
        JSONObject jsObj = new JSONObject();
        try {
            jsObj.put("appName", appName);
            jsObj.put("appVersion", appVersion);
            jsObj.put("appPkgName", appPkgName);
        } catch (JSONException e) {
            AdLogger.logException(e);
        }
        return jsObj.toString();
    }

    /**
     * Looks up the package of the application context and loads its label; any failure returns the
     * empty string, whereas the two getters below return null on failure.
     */
    public String getAppName(Context contex) {

        String apkName = "";
        try {
            PackageManager pm = contex.getPackageManager();
            apkName = pm.getPackageInfo(contex.getApplicationContext().getPackageName(), 0).applicationInfo
                    .loadLabel(pm).toString();
        } catch (Exception e) {
            // an unreadable label leaves the name empty
        }
        return apkName;
    }

    /**
     * Returns the manifest versionName, which can itself be null; a NameNotFoundException is
     * logged and also gives null.
     */
    public String getAppVersion(Context contex) {
        try {
            return contex.getPackageManager().getPackageInfo(contex.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            AdLogger.logException(e);
            return null;
        }
    }

    public String getAppPackageName(Context contex) {
        try {
            return contex.getPackageManager().getPackageInfo(contex.getPackageName(), 0).packageName;
        } catch (PackageManager.NameNotFoundException e) {
            AdLogger.logException(e);
            return null;
        }
    }


}
