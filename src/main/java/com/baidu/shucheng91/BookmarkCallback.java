package com.baidu.shucheng91;

import android.view.View;

/** A long press on the browser's search page is taken, so no text selection or link menu starts over it. */
class BookmarkCallback implements View.OnLongClickListener {
    BookmarkCallback(BaseBrowserActivity activity) {
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
