/*
 * When the view is tapped, opens the deep link given at construction through
 * BookAdView.openDeepLink, just as AdTargetClickListener does.
 */
package com.baidu.shucheng.ad;

import android.view.View;

class AdLinkClickListener implements View.OnClickListener {
    final BookAdView view;
    final String url;

    AdLinkClickListener(BookAdView bookAdView, String url) {
        this.view = bookAdView;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        view.openDeepLink(url);
    }
}
