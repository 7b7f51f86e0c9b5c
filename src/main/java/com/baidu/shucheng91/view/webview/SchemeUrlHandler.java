package com.baidu.shucheng91.view.webview;

import android.app.Activity;

import com.baidu.shucheng91.zone.ndaction.NdAction;
import com.baidu.shucheng91.zone.ndaction.NdAction2;

/** Runs the app's own "ndaction:" links typed or followed in a web page. */
public final class SchemeUrlHandler {
    private SchemeUrlHandler() {
    }

    public static boolean isSchemeUrl(String url) {
        return url != null && url.trim().startsWith(NdAction2.PREFIX);
    }

    /** Runs the link's action; false when the action is unknown. */
    public static boolean handle(Activity activity, String url) {
        NdAction2 request = NdAction.create(url.trim());
        NdAction action = request != null ? NdAction.create(activity, request.getName()) : null;
        if (action == null) {
            return false;
        }
        action.execute(null, request, null, false);
        return true;
    }
}
