/*
 * Opens the purchase hint activity with a message and purchase info, presses the shown dialog's
 * positive button, and checks that the activity finishes with a cancelled result. Confirming the
 * hint is therefore never reported to the caller as a successful purchase.
 */
package com.baidu.shucheng91.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PurchaseHintActivityTest {
    @Test
    public void confirmingTheHintNeverCountsAsPaid() {
        Intent intent = new Intent().putExtra("message", "Buy chapter 3?").putExtra("purchaseInfo", "b_1_3");
        PurchaseHintActivity activity = Robolectric.buildActivity(PurchaseHintActivity.class, intent).setup().get();
        // The dialog is created while the activity is set up, so the latest dialog Robolectric
        // recorded is the hint itself.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs any work the click posted to the main thread, so the finish and its result are in
        // place before they are checked.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
