/*
 * Holds four pixel insets, one per side, set once in the constructor and read through public final
 * fields.
 */
package com.baidu.shucheng91.common.view;

/** Padding of a panel, in pixels. */
public class PanelPadding {
    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    public PanelPadding(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
