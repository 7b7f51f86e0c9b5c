package com.baidu.shucheng91.base;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.shucheng91.util.DensityUtil;
import com.nd.android.pandareaderlib.util.Logger;

public class PageFactory {

    /**
     * Returns null when pageClass or activity is null, when DensityUtil.isAvailable() is false (the app has not started), or
     * when construction or onCreate throws, which is logged. Pages need a public no-arg
     * constructor.
     */
    public static BasePage createPage(Class<? extends BasePage> pageClass, Activity activity, Bundle bundle) {
        BasePage page = null;
        try {
            if ((pageClass != null) & DensityUtil.isAvailable() && activity != null) {
                page = pageClass.newInstance();
                if (page != null) {
                    // Assigned before onCreate so onCreate can use activity.
                    page.activity = activity;
                    page.onCreate(bundle);
                }
            }
        } catch (Exception exception) {
            Logger.error(exception);
            page = null;
        }
        return page;
    }
	
}
