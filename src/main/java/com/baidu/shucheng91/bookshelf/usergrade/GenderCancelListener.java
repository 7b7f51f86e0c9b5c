package com.baidu.shucheng91.bookshelf.usergrade;

import android.content.DialogInterface;

final class GenderCancelListener implements DialogInterface.OnClickListener {
    GenderCancelListener(UserEditActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
