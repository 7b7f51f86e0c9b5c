package com.baidu.shucheng91.util.resource;

import android.content.Context;
import android.graphics.Color;

import com.baidu.shucheng91.util.DensityUtil;

/** Colours of the app's look, asked for by their resource name. */
public class ResourceColors {

    /** The colour resource of that name; black when there is none. */
    public static int getColor(String name) {
        Context context = DensityUtil.getAppContext();
        int id = context.getResources().getIdentifier(name, "color", context.getPackageName());
        return id != 0 ? context.getResources().getColor(id) : Color.BLACK;
    }
}
