package com.baidu.shucheng91.view.webview;

import android.app.Activity;

import com.baidu.shucheng91.zone.ndaction.NdAction2;
import com.baidu.shucheng91.zone.ndaction.NdActionDispatcher;

/** Runs the app's own "ndaction:" links typed or followed in a web page. */
public final class SchemeUrlHandler {
    private SchemeUrlHandler() {
    }

    public static boolean isSchemeUrl(String url) {
        return url != null && url.trim().startsWith(NdAction2.PREFIX);
    }

    /** Runs the link's action; false when the action is unknown. */
    public static boolean handle(Activity activity, String url) {
        return NdActionDispatcher.getInstance(activity).dispatch(null, url.trim(), null, null, false);
    }
}
