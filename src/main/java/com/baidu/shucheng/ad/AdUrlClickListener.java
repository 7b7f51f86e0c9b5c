/*
 * When the view is tapped, opens the URL given at construction through BookAdView.openUrl, unlike
 * the two deep-link listeners.
 */
package com.baidu.shucheng.ad;

import android.view.View;

class AdUrlClickListener implements View.OnClickListener {
    final BookAdView view;
    final String url;

    AdUrlClickListener(BookAdView bookAdView, String url) {
        this.view = bookAdView;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        view.openUrl(url);
    }
}
