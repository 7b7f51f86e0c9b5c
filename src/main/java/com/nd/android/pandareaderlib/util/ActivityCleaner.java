/*
 * Walks the screen's view tree depth-first from the window's decor view, clearing the drawable
 * callback of each background and each ImageView picture.
 */
package com.nd.android.pandareaderlib.util;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/** After a screen is destroyed, unhooks its views' drawables so the screen can be collected. */
public final class ActivityCleaner {
    private ActivityCleaner() {
    }

    public static void clear(Activity activity) {
        // peekDecorView returns null when no decor view was made, and the recursive clear takes
        // null as nothing to do.
        if (activity.getWindow() != null) {
            clear(activity.getWindow().peekDecorView());
        }
    }

    private static void clear(View view) {
        if (view == null) {
            return;
        }
        Drawable background = view.getBackground();
        if (background != null) {
            background.setCallback(null);
        }
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            ((ImageView) view).getDrawable().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Each child is cleared fully before the loop moves on, so nested groups are reached
            // at any depth.
            for (int i = 0; i < group.getChildCount(); i++) {
                clear(group.getChildAt(i));
            }
        }
    }
}
