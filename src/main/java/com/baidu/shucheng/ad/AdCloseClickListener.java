/*
 * Handles a tap on the ad's close control by hiding the ad and remembering that the user dismissed
 * it.
 */
package com.baidu.shucheng.ad;

import android.view.View;

class AdCloseClickListener implements View.OnClickListener {
    final BookAdView view;

    AdCloseClickListener(BookAdView bookAdView) {
        this.view = bookAdView;
    }

    @Override
    public void onClick(View v) {
        // The preference is saved and the ad hidden only when both the editor and the ad view
        // exist, but the close listener is notified either way.
        if (view.prefsEditor != null && view.adView != null) {
            view.prefsEditor.putBoolean("userShowAd", false);
            view.prefsEditor.commit();
            view.adView.setVisibility(View.GONE);
        }
        if (view.closeListener != null) {
            view.closeListener.onClose();
        }
    }
}
