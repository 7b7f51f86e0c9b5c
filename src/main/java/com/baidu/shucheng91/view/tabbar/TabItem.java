/*
 * Holds a tab's title, text color, pixel text size and side icon, all set through setters, and
 * turns them into a centered TextView when createView is called. Each call builds a new view from
 * the values held at that moment, so setters called later change only views made afterwards.
 */
package com.baidu.shucheng91.view.tabbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.baidu.shucheng91.common.tab.TabViewFactory;

/** A tab shown as its title with an icon on one side. */
public class TabItem implements TabViewFactory {

    private String title;
    private ColorStateList titleColor;
    private float titleSize;
    private Drawable icon;
    private DrawablePosition iconPosition;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleColor(ColorStateList color) {
        this.titleColor = color;
    }

    public void setTitleSize(float px) {
        this.titleSize = px;
    }

    public void setIcon(Drawable icon, DrawablePosition position) {
        this.icon = icon;
        this.iconPosition = position;
    }

    @Override
    public View createView(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setText(title);
        if (titleColor != null) {
            view.setTextColor(titleColor);
        }
        // A size of zero is the default before setTitleSize is called, and it keeps the TextView's
        // own text size.
        if (titleSize > 0) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        }
        if (icon != null && iconPosition != null) {
            Drawable[] sides = new Drawable[4];
            // The enum order LEFT, TOP, RIGHT, BOTTOM matches the argument order of
            // setCompoundDrawables, so TOP (ordinal 1) lands in the second slot.
            sides[iconPosition.ordinal()] = icon;
            // setCompoundDrawables uses the drawable's existing bounds, so an icon with empty
            // bounds would show at zero size; it gets its intrinsic size here, and bounds already
            // set are kept.
            if (icon.getBounds().isEmpty()) {
                icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
            }
            view.setCompoundDrawables(sides[0], sides[1], sides[2], sides[3]);
        }
        return view;
    }
}
