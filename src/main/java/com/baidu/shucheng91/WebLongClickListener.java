package com.baidu.shucheng91;

import android.view.View;

/** A long press on the search page is taken, so no text selection starts. */
class WebLongClickListener implements View.OnLongClickListener {
    WebLongClickListener() {
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
