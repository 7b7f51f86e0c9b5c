package com.baidu.shucheng91.zone.style;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.baidu.netprotocol.FormEntity;
import com.baidu.netprotocol.NdStyleFormData;
import com.baidu.shucheng91.zone.ndaction.NdActionDispatcher;

import java.util.ArrayList;

/** Small helpers of the style pages. */
public class StyleHelper {

    /**
     * Runs the action an "ndaction:" link names when context is an activity. Returns false for any
     * other link, which the caller then handles itself.
     */
    public static boolean handleMotionUrl(String url, View view, Bundle bundle, Context context, boolean isTemp) {
        if (TextUtils.isEmpty(url) || !(context instanceof Activity)) {
            return false;
        }
        return NdActionDispatcher.getInstance((Activity) context).dispatch(null, url, null, null, isTemp);
    }

    /** The page's rows, one per form. */
    public static ArrayList<StyleFormItem> getFormItems(NdStyleFormData data) {
        ArrayList<StyleFormItem> items = new ArrayList<StyleFormItem>();
        if (data != null && data.formList != null) {
            for (FormEntity entity : data.formList) {
                StyleFormItem item = new StyleFormItem();
                item.formEntities.add(entity);
                items.add(item);
            }
        }
        return items;
    }

    /** "#rrggbb", "#aarrggbb" or the same without '#'; 0 (transparent) when it is no colour. */
    public static int parseColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return 0;
        }
        try {
            return Color.parseColor(color.startsWith("#") ? color : "#" + color);
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    /** A background of colour normal, and selected when pressed or selected, with round corners of radius px. */
    public static android.graphics.drawable.Drawable createSelectorDrawable(String selected, String normal, int radius) {
        android.graphics.drawable.StateListDrawable drawable = new android.graphics.drawable.StateListDrawable();
        android.graphics.drawable.GradientDrawable on = new android.graphics.drawable.GradientDrawable();
        on.setColor(parseColor(selected));
        on.setCornerRadius(radius);
        android.graphics.drawable.GradientDrawable off = new android.graphics.drawable.GradientDrawable();
        off.setColor(parseColor(normal));
        off.setCornerRadius(radius);
        drawable.addState(new int[]{android.R.attr.state_pressed}, on);
        drawable.addState(new int[]{android.R.attr.state_selected}, on);
        drawable.addState(new int[0], off);
        return drawable;
    }

    /** A note as plain text: its markup taken out and the ends trimmed. */
    public static String formatText(String text) {
        return text == null ? null : android.text.Html.fromHtml(text).toString().trim();
    }

    /** The page id a style address names in its "pid" parameter; 0 when it names none. */
    public static int getPartId(String url) {
        if (TextUtils.isEmpty(url)) {
            return 0;
        }
        try {
            String pid = android.net.Uri.parse(url).getQueryParameter("pid");
            return pid == null ? 0 : Integer.parseInt(pid.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
