package com.baidu.shucheng91.holder;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import com.nd.android.pandareaderlib.util.LogUtil;

public final class HolderFactory {
    private HolderFactory() {
    }

    /** A new holder of that class for the screen, or null when it can't be made. */
    public static <T extends PanelHolder> T create(Class<T> type, Activity activity, Bundle extras) {
        try {
            return type.getConstructor(Activity.class, Bundle.class).newInstance(activity, extras);
        } catch (Exception e) {
            LogUtil.error(e);
            return null;
        }
    }

    /** As create, with the holder's view added to container. */
    public static <T extends PanelHolder> T create(Class<T> type, Activity activity, Bundle extras, ViewGroup container) {
        T holder = create(type, activity, extras);
        if (holder != null) {
            container.addView(holder.getView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            holder.onAttached();
        }
        return holder;
    }
}
