package com.baidu.shucheng91.zone.account;

import android.content.DialogInterface;

/** Stays on the page to wait for the code. */
class CountdownWaitListener implements DialogInterface.OnClickListener {
    CountdownWaitListener(CheckPhoneNumberActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
