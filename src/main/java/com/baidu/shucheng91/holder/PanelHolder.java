package com.baidu.shucheng91.holder;

import android.app.Activity;
import android.content.Intent;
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

    /** Loads the panel's content again. */
    public void reload() {
    }

    /** True when the panel used the result. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /** The screen is finishing. */
    public void onFinish() {
    }

    /** True when the panel used the key. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
