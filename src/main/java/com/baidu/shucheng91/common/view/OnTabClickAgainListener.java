package com.baidu.shucheng91.common.view;

/** Hears a click on the tab of a TabGroup that is already selected. */
public abstract class OnTabClickAgainListener {
    public abstract void onTabClickAgain(TabGroup tabGroup, int index);
}
