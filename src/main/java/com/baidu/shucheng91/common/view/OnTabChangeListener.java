package com.baidu.shucheng91.common.view;

/** Hears which tab of a TabGroup became selected. */
public abstract class OnTabChangeListener {
    public abstract void onTabChanged(TabGroup tabGroup, int index);
}
