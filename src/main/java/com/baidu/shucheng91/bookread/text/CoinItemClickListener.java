/*
 * Click callback for one preset coin amount on the reward screen, holding that amount's index.
 */
package com.baidu.shucheng91.bookread.text;

import android.view.View;
import android.widget.EditText;

import com.baidu.shucheng.R;

/** Picks a preset amount: the own amount is cleared and, when rewarding, the message hint follows the amount. */
class CoinItemClickListener implements View.OnClickListener {
    private final ReWardActivity activity;
    private final int index;
    private final String[] rewardComments;

    CoinItemClickListener(ReWardActivity activity, int index, String[] rewardComments) {
        this.activity = activity;
        this.index = index;
        this.rewardComments = rewardComments;
    }

    @Override
    public void onClick(View v) {
        activity.selectedIndex = index;
        activity.updateCoinSelection();
        EditText coin = (EditText) activity.rootView.findViewById(R.id.editText_coin);
        // Emptying and unfocusing the custom field keeps only one amount chosen at a time.
        coin.setText("");
        coin.clearFocus();
        // Only in reward mode; the index check skips the hint when there are fewer comments than
        // presets.
        if (activity.isReward && index < rewardComments.length) {
            ((EditText) activity.rootView.findViewById(R.id.editText_content)).setHint(rewardComments[index]);
        }
    }
}
