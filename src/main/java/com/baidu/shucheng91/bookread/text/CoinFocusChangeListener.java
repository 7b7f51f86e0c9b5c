/*
 * Focus callback for the custom coin field: gaining focus sets the activity's selectedIndex to -1,
 * meaning no preset, and refreshes the display of the chosen amount.
 */
package com.baidu.shucheng91.bookread.text;

import android.view.View;

/** Typing an own amount clears the preset choice. */
class CoinFocusChangeListener implements View.OnFocusChangeListener {
    private final ReWardActivity activity;
    private final String[] rewardComments;

    CoinFocusChangeListener(ReWardActivity activity, String[] rewardComments) {
        this.activity = activity;
        this.rewardComments = rewardComments;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.selectedIndex = -1;
            activity.updateCoinSelection();
        }
    }
}
