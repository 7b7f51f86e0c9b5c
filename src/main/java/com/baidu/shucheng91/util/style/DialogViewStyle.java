package com.baidu.shucheng91.util.style;

/** The look of a dialog's content: its background by day and by night. */
public final class DialogViewStyle {
    static final int DAY_BACKGROUND = 0xFFFFFFFF;
    static final int NIGHT_BACKGROUND = 0xFF303030;

    private DialogViewStyle() {
    }
}
