/*
 * Holds one shown guide so that any listener or runnable can close it; the dismissed flag makes
 * closing happen once, and the callback hears of it once.
 */
package com.baidu.shucheng91.common.guide;

import android.app.Activity;
import android.widget.PopupWindow;

/** One guide on screen: its activity, popup and callback. */
final class GuideSession {
    final Activity activity;
    final GuideType guideType;
    final PopupWindow popup;
    final GuideCallback callback;
    private boolean dismissed;

    GuideSession(Activity activity, GuideType guideType, PopupWindow popup, GuideCallback callback) {
        this.activity = activity;
        this.guideType = guideType;
        this.popup = popup;
        this.callback = callback;
    }

    boolean isDismissed() {
        return dismissed;
    }

    /** Closes the popup once and tells the callback. */
    void dismiss() {
        if (dismissed) {
            return;
        }
        // A null popup, or one that is no longer showing, is skipped; the flag and the callback
        // still apply.
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        // The flag is set before the callback, so a callback that dismisses again returns early.
        dismissed = true;
        if (callback != null) {
            callback.onGuideDismissed(guideType);
        }
    }
}
