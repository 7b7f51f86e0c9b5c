package com.baidu.shucheng91.common.guide;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baidu.shucheng91.bookshelf.BookShelfActivity;

/** The first-use hints laid over a screen: only the shelf's file hint is shown in this build. */
public class GuideManager {

    /** Shows the hint of the type once, laid over the screen the shelf gives it for, until it is tapped. */
    public static void show(Activity activity, GuideType type) {
        SharedPreferences prefs = activity.getSharedPreferences("guide", 0);
        if (prefs.getBoolean(type.name(), false) || !(activity instanceof BookShelfActivity)) {
            return;
        }
        View wizard = ((BookShelfActivity) activity).getWizardView(type);
        if (wizard == null) {
            return;
        }
        prefs.edit().putBoolean(type.name(), true).apply();
        final RelativeLayout layer = new RelativeLayout(activity);
        layer.addView(wizard);
        layer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) layer.getParent()).removeView(layer);
            }
        });
        activity.addContentView(layer, new ViewGroup.LayoutParams(-1, -1));
    }

    public static void hideGuide(GuideType type) {
    }

    /** No guide view is drawn for type, so it counts as closed at once. */
    public static void show(android.app.Activity activity, GuideType type, GuideCallback callback) {
        if (callback != null) {
            callback.onGuideDismissed(type);
        }
    }

    public static void show(android.app.Activity activity, android.view.View anchor, GuideType type) {
    }
}
