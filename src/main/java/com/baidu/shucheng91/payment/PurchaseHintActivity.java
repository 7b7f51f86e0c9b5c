/*
 * Reads the purchase data from its intent and shows the message in a dialog whose OK button and
 * key presses go to listeners that are given this activity.
 */
package com.baidu.shucheng91.payment;

import android.app.AlertDialog;
import android.os.Bundle;

import com.baidu.shucheng.ui.frame.BaseActivity;

/** Shows the "message" extra as a purchase hint; OK asks for the purchase, back cancels. */
public class PurchaseHintActivity extends BaseActivity {
    PurchaseTask purchaseTask;
    /**
     * Package-private, so classes of this package can reach them; purchaseOption is 0 when the
     * intent has no such extra.
     */
    String purchaseInfo;
    int purchaseOption;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        purchaseInfo = getIntent().getStringExtra("purchaseInfo");
        purchaseOption = getIntent().getIntExtra("purchaseOption", 0);
        // setCancelable(false) keeps back and outside touches from closing the dialog by
        // themselves; keys go to HintKeyListener.
        new AlertDialog.Builder(this)
                .setMessage(getIntent().getStringExtra("message"))
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new HintClickListener(this))
                .setOnKeyListener(new HintKeyListener(this))
                .show();
    }
}
