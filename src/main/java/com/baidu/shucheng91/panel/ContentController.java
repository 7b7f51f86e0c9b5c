package com.baidu.shucheng91.panel;

import android.widget.LinearLayout;

/** The tab bar of the home's content panel. */
public abstract class ContentController {

    /** Puts the tab bar into the panel. */
    public abstract void attach(LinearLayout panel);

    /** Redraws the tabs (labels, colours, the marked one). */
    public abstract void refresh();

    /** The user's choice of a tab: shows it unless it is already the marked one. */
    public abstract void selectTab(int index);

    /** Marks a tab without showing anything. */
    public abstract void markTab(int index);

    /** Marks the tab and shows its screen. */
    public abstract void showTab(int index);

    /** The place in this bar of the tab that the home calls index. */
    public abstract int mapTabIndex(int index);

    public abstract void applySkin();
}
