package com.baidu.shucheng91;

import android.content.DialogInterface;

class DownloadNoListener implements DialogInterface.OnClickListener {
    private final BaseActivity activity;

    DownloadNoListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
