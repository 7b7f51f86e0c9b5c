package com.baidu.shucheng91.bookshelf.usergrade;

import android.content.DialogInterface;

/** Leaving with unsaved changes confirmed: the screen closes without saving. */
final class BackConfirmListener implements DialogInterface.OnClickListener {
    private final UserEditActivity activity;

    BackConfirmListener(UserEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.finish();
    }
}
