package com.baidu.shucheng91.bookread.ndb;

import android.content.Context;

import com.baidu.shucheng.R;

/** Whether the magazine reader shows whole pages with their layers (whole mode) or page thumbs (focus mode). */
class WholeMode {
    private final Context context;
    private boolean wholeMode;

    WholeMode(Context context) {
        this.context = context;
    }

    boolean isWholeMode() {
        return wholeMode;
    }

    void toggle() {
        wholeMode = !wholeMode;
    }

    /** The name of the mode shown. */
    String getModeText() {
        return context.getString(wholeMode ? R.string.mag_whole_mode : R.string.mag_focus_mode);
    }
}
