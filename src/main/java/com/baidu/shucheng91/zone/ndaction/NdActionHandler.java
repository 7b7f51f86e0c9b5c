package com.baidu.shucheng91.zone.ndaction;

import android.app.Activity;

/** An action context that can also run an action link for its activity. */
public class NdActionHandler extends ActionContext {

    public NdActionHandler() {
        this(null);
    }

    public NdActionHandler(Activity activity) {
        super(activity);
    }

    private NdActionListener listener;

    public void setListener(NdActionListener listener) {
        this.listener = listener;
    }

    public NdActionListener getListener() {
        return listener;
    }

    public static NdActionHandler getInstance(Activity activity) {
        return new NdActionHandler(activity);
    }

    /** Runs the link's action without a page; false when it is no known action link. */
    public boolean execute(String url, boolean isTemp) {
        return NdActionDispatcher.getInstance(getActivity()).dispatch(null, url, null, this, isTemp);
    }
}
