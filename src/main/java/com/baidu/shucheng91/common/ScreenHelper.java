package com.baidu.shucheng91.common;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;

/** Screen brightness of the reading screens. */
public class ScreenHelper {
    /** Brightness 0-100 on the activity's window; a negative value follows the system. */
    public static void setBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = brightness < 0 ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
                : Math.max(0.01f, Math.min(1f, brightness / 100f));
        activity.getWindow().setAttributes(lp);
    }

    /** The reader controls the brightness from here until stop; setBrightness does the work. */
    public static void start() {
    }

    public static void stop() {
    }

    private final Activity activity;

    private ScreenCallback callback;

    private View[] views = new View[0];

    private ScreenHelper(Activity activity) {
        this.activity = activity;
    }

    /** A helper that shows and hides a reading screen's bars (views) with the status bar. */
    public static ScreenHelper create(Activity activity) {
        return new ScreenHelper(activity);
    }

    public void setCallback(ScreenCallback callback) {
        this.callback = callback;
    }

    public void setViews(View[] views) {
        this.views = views;
    }

    /** Shows the bars; in full screen the status bar comes with them. */
    public void show(boolean fullScreen) {
        for (View view : views) {
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }
        if (fullScreen) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (callback != null) {
            callback.onVisibilityChanged(true);
        }
    }

    /** Hides the bars (fading them out when animate); in full screen the status bar goes too. */
    public void hide(boolean animate, boolean fullScreen) {
        for (View view : views) {
            if (view != null && view.getVisibility() == View.VISIBLE) {
                if (animate) {
                    AlphaAnimation fade = new AlphaAnimation(1f, 0f);
                    fade.setDuration(200);
                    view.startAnimation(fade);
                }
                view.setVisibility(View.GONE);
            }
        }
        if (fullScreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (callback != null) {
            callback.onVisibilityChanged(false);
        }
    }
}
