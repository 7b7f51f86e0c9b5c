package com.baidu.shucheng91.holder;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

/** A panel of a screen with its own view, following the screen's lifecycle (created by HolderFactory). */
public abstract class PanelHolder {
    protected final Activity activity;
    protected final Bundle extras;
    private View view;

    protected PanelHolder(Activity activity, Bundle extras) {
        this.activity = activity;
        this.extras = extras;
    }

    protected abstract View createView();

    public View getView() {
        if (view == null) {
            view = createView();
        }
        return view;
    }

    /** The view was added to the screen. */
    public void onAttached() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onSkinChanged(boolean skinChanged) {
    }

    /** True when the panel used the key. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
