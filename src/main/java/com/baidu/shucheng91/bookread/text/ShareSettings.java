/*
 * Reads and writes share options stored in the "setting" preferences file, and checks whether
 * either of two package names is installed.
 */
package com.baidu.shucheng91.bookread.text;

import android.content.SharedPreferences;

import com.baidu.shucheng91.ApplicationInit;
import com.baidu.shucheng91.util.DensityUtil;

public final class ShareSettings {
    public static boolean isBookshopShareEnabled() {
        // The defaults differ: bookshop sharing is on unless stored otherwise, while the
        // share_sina flag is off until it is set.
        return ApplicationInit.appContext.getSharedPreferences("setting", 0).getBoolean("share_bookshop", true);
    }

    public static boolean isSinaShareEnabled() {
        return ApplicationInit.appContext.getSharedPreferences("setting", 0).getBoolean("share_sina", false);
    }

    public static void setSinaShareEnabled(boolean bind) {
        SharedPreferences.Editor edit = ApplicationInit.appContext.getSharedPreferences("setting", 0).edit();
        edit.putBoolean("share_sina", bind);
        // commit writes synchronously, so the new value is stored by the time this method returns.
        edit.commit();
    }

    public static boolean isWeiboInstalled() {
        return DensityUtil.isAppInstalled(ApplicationInit.appContext, "com.sina.weibo") || DensityUtil.isAppInstalled(ApplicationInit.appContext, "com.sina.mfweibo");
    }

}
