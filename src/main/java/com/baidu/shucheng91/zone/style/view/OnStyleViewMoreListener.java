package com.baidu.shucheng91.zone.style.view;

import android.view.View;

/** Shows or hides the "more" row under a style view. */
public interface OnStyleViewMoreListener {
    void setMoreView(View view);

    void setMoreVisible(boolean visible);
}
