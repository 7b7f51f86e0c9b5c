/*
 * An activity-stack filter that accepts any TextViewerActivity other than the synopsis screen it
 * was built with.
 */
package com.baidu.shucheng91.bookshelf.synopsis;

import android.app.Activity;

import com.baidu.shucheng91.bookread.text.TextViewerActivity;
import com.baidu.shucheng91.common.ActivityStack;

/** Finds an open text viewer in the activity stack. */
class TextViewerMatcher implements ActivityStack.Filter {
    private final SynopsisActivity activity;

    TextViewerMatcher(SynopsisActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean accept(Activity a) {
        // The identity test keeps the owning screen out, whatever its type.
        return a != activity && a instanceof TextViewerActivity;
    }
}
