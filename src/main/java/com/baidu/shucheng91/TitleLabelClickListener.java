package com.baidu.shucheng91;

import android.view.View;
import android.webkit.WebView;

/** A tap on the title takes the showing page back to its top. */
class TitleLabelClickListener implements View.OnClickListener {
    private final BaseBrowserActivity activity;

    TitleLabelClickListener(BaseBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WebView view = activity.isSearchVisible() ? activity.searchWebView : activity.mainWebView;
        if (view != null) {
            view.scrollTo(0, 0);
        }
    }
}
