/*
 * A click listener that closes the interstitial it was given by calling its dismiss method on
 * every click.
 */
package com.baidu.dq.advertise.ui;

import android.view.View;

class InterstitialBackClickListener implements View.OnClickListener {
    final InterstitialView2 interstitial;

    InterstitialBackClickListener(InterstitialView2 interstitial) {
        this.interstitial = interstitial;
    }

    @Override
    public void onClick(View view) {
        interstitial.dismiss();
    }
}
