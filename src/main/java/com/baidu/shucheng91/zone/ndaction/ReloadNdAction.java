package com.baidu.shucheng91.zone.ndaction;

import android.webkit.WebView;

/** "ndaction:reload": asks the page's handler to load again; a page without one is reloaded itself. */
public class ReloadNdAction extends NdAction {

    /** Marks a web view whose reload the screen handles (a tag key, with TAG_VALUE). */
    public static final int TAG_KEY = com.baidu.shucheng91.R.id.reload_tag;

    public static final String TAG_VALUE = "reload";

    @Override
    public int execute(WebView view, NdAction2 request, ActionContext context, boolean isTemp) {
        NdActionListener listener = context instanceof NdActionHandler ? ((NdActionHandler) context).getListener() : null;
        if (listener != null) {
            listener.retry();
        } else if (view != null) {
            view.reload();
        }
        return 0;
    }

    @Override
    public String getActionName() {
        return "reload";
    }
}
