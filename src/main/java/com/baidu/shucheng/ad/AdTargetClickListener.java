/*
 * When the view is tapped, opens the deep link given at construction through
 * BookAdView.openDeepLink, just as AdLinkClickListener does.
 */
package com.baidu.shucheng.ad;

import android.view.View;

class AdTargetClickListener implements View.OnClickListener {
    final BookAdView view;
    final String url;

    AdTargetClickListener(BookAdView bookAdView, String url) {
        this.view = bookAdView;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        view.openDeepLink(url);
    }
}
