package com.baidu.shucheng91.home;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

/** The logo screen over the home while it starts; with the splash on it stays up a moment longer. */
final class LoadingOverlay {
    static final long SPLASH_TIME = 1500L;
    private ViewGroup layout;
    private LoadingCallback callback;
    private boolean showSplash;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            if (layout != null) {
                layout.setVisibility(View.GONE);
                if (callback != null) {
                    callback.onLoadingFinished();
                }
            }
        }
    };

    LoadingOverlay(ShuCheng cheng, ViewGroup layout) {
        this.layout = layout;
    }

    void setLoadingCallback(LoadingCallback callback) {
        this.callback = callback;
    }

    void setShowSplash(boolean showSplash) {
        this.showSplash = showSplash;
    }

    /** Takes the overlay away, after the splash time when the splash is shown. */
    void finish() {
        handler.postDelayed(hide, showSplash ? SPLASH_TIME : 0);
    }

    void release() {
        handler.removeCallbacks(hide);
        layout = null;
        callback = null;
    }
}
