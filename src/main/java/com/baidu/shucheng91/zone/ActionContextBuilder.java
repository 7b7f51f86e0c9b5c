package com.baidu.shucheng91.zone;

import android.app.Activity;

import com.baidu.shucheng91.zone.ndaction.NdActionHandler;

/** Keeps the action handler through which a shop screen's page links run their actions. */
class ActionContextBuilder {
    private final Activity activity;
    private NdActionHandler handler;

    ActionContextBuilder(Activity activity) {
        this.activity = activity;
    }

    NdActionHandler getHandler() {
        if (handler == null) {
            handler = new NdActionHandler(activity);
        }
        return handler;
    }

    /** Back on screen: a listener an earlier action left on the handler is dropped. */
    void refresh() {
        if (handler != null) {
            handler.setListener(null);
        }
    }
}
