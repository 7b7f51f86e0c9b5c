package com.baidu.shucheng91.zone;

import android.view.View;

/** The edit screen's done button: keeps the new channel order and closes. */
class CompleteClickListener implements View.OnClickListener {
    private final PyhEditActivity activity;

    CompleteClickListener(PyhEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.saveAndFinish();
    }
}
