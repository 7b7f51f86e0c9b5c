package com.baidu.shucheng91.common.view;

/** How a TabGroup's tabs look. */
public enum TabStyle {
    /** Caption tabs whose background, divider and text the caller sets on the group. */
    CAPTION_SPECIAL
}
