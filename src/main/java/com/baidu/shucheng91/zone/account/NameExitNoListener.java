package com.baidu.shucheng91.zone.account;

import android.content.DialogInterface;

/** Stays to go on editing the name. */
class NameExitNoListener implements DialogInterface.OnClickListener {
    NameExitNoListener(EditNameActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
