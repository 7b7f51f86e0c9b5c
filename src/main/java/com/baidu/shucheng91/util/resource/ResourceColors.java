package com.baidu.shucheng91.util.resource;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;

import com.baidu.shucheng91.util.DensityUtil;

/** Colours of the app's look, asked for by their resource name. */
public class ResourceColors {

    /** The colour resource of that name; black when there is none. */
    public static int getColor(String name) {
        Context context = DensityUtil.getAppContext();
        int id = context.getResources().getIdentifier(name, "color", context.getPackageName());
        return id != 0 ? context.getResources().getColor(id) : Color.BLACK;
    }

    /** The drawable resource of that name, else the colour of that name. */
    public static Drawable getDrawable(String name) {
        Context context = DensityUtil.getAppContext();
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return id != 0 ? context.getResources().getDrawable(id) : new ColorDrawable(getColor(name));
    }

    private static final Map<View, String> registered = new WeakHashMap<View, String>();

    /** Gives the view the background of that name (a drawable, else a colour) and keeps it for init(). */
    public static synchronized void register(View view, String name) {
        if (view == null) {
            return;
        }
        registered.put(view, name);
        apply(view, name);
    }

    /** Gives the view the background of that name (a drawable, else a colour), once. */
    public static void applyBackground(View view, String name) {
        if (view != null) {
            apply(view, name);
        }
    }

    /** Puts the current look on every registered view again. */
    public static synchronized void init() {
        for (Map.Entry<View, String> e : new ArrayList<Map.Entry<View, String>>(registered.entrySet())) {
            apply(e.getKey(), e.getValue());
        }
    }

    /** Forgets the views of a screen that is going away. */
    public static synchronized void unregister(Activity activity) {
        for (View view : new ArrayList<View>(registered.keySet())) {
            if (view.getContext() == activity) {
                registered.remove(view);
            }
        }
    }

    private static void apply(View view, String name) {
        Context context = view.getContext();
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        if (id != 0) {
            view.setBackgroundResource(id);
        } else {
            view.setBackgroundColor(getColor(name));
        }
    }
}
