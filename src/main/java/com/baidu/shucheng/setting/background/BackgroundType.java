package com.baidu.shucheng.setting.background;

/** Kinds of page colour scheme: a plain colour, a drawable, or the reader's own colour. */
public class BackgroundType {
    public static final int color = 0;
    public static final int drawable = 1;
    public static final int custom = 3;
}
