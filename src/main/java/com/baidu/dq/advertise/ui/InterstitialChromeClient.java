/*
 * The chrome client of the interstitial's web view, which hides the interstitial's progress bar
 * once loading is done.
 */
package com.baidu.dq.advertise.ui;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class InterstitialChromeClient extends WebChromeClient {
    final InterstitialView2 interstitial;

    InterstitialChromeClient(InterstitialView2 interstitial) {
        this.interstitial = interstitial;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Only completion hides the bar, and nothing here shows it again.
        if (newProgress >= 100) {
            interstitial.progressBar.setVisibility(View.GONE);
        }
    }
}
