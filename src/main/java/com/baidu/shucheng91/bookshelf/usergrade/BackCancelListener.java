package com.baidu.shucheng91.bookshelf.usergrade;

import android.content.DialogInterface;

final class BackCancelListener implements DialogInterface.OnClickListener {
    BackCancelListener(UserEditActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
