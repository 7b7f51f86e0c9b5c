package com.baidu.shucheng91.common.view;

import com.baidu.shucheng.R;

/** The frame a book cover is drawn in: the list size or the large detail size. */
public enum CoverStyle {
    DEFAULT, LARGE;

    public static int getDrawableResId(CoverStyle style) {
        return style == LARGE ? R.drawable.cover_frame_large : R.drawable.cover_frame;
    }
}
