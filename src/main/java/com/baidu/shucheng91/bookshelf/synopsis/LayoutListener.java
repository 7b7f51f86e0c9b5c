/*
 * Checks the synopsis text on every layout pass. The first time it runs past eight lines, the
 * listener unregisters itself, caps the view at eight lines and lets the text scroll within that
 * height.
 */
package com.baidu.shucheng91.bookshelf.synopsis;

import android.text.method.ScrollingMovementMethod;
import android.view.ViewTreeObserver;

/** Once laid out, a synopsis longer than MAX_LINES is cut to that height and scrolls. */
class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private static final int MAX_LINES = 8;
    private final SynopsisActivity activity;

    LayoutListener(SynopsisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        if (activity.contentView.getLineCount() > MAX_LINES) {
            // Removal happens only in this branch, so short text keeps the listener checking on
            // each later layout.
            activity.contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            activity.contentView.setMaxLines(MAX_LINES);
            activity.contentView.setMovementMethod(new ScrollingMovementMethod());
        }
    }
}
