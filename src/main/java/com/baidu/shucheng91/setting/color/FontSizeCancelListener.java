package com.baidu.shucheng91.setting.color;

import android.content.DialogInterface;

class FontSizeCancelListener implements DialogInterface.OnClickListener {
    private final ColorSetting activity;

    FontSizeCancelListener(ColorSetting activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
