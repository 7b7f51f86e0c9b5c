package com.baidu.shucheng91.holder;

import android.app.Activity;
import android.os.Bundle;

import com.nd.android.pandareaderlib.util.LogUtil;

public final class HolderFactory {
    private HolderFactory() {
    }

    /** A new holder of that class for the screen, or null when it can't be made. */
    public static <T extends PanelHolder> T create(Class<T> type, Activity activity, Bundle extras) {
        try {
            return type.getConstructor(Activity.class, Bundle.class).newInstance(activity, extras);
        } catch (Exception e) {
            LogUtil.e(e);
            return null;
        }
    }
}
