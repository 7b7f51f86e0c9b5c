/*
 * Pairs a text label with a drawable icon; both are set only by the constructor and read back
 * through two getters, with no setters.
 */
package com.baidu.shucheng91.browser.iconifiedText;

import android.graphics.drawable.Drawable;

/**
 * A label with an icon, shown by IconifiedTextView_list.
 */
public class IconifiedTextItem {

    private String label;

    private Drawable icon;

    public IconifiedTextItem(String label, Drawable icon) {
        this.label = label;
        this.icon = icon;
    }

    public String getLabel() {
        return label;
    }

    public Drawable getIcon() {
        return icon;
    }
}
