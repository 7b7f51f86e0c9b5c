package com.baidu.shucheng91;

import android.content.DialogInterface;

class BookmarkCancelListener implements DialogInterface.OnClickListener {
    private final BaseActivity activity;

    BookmarkCancelListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
