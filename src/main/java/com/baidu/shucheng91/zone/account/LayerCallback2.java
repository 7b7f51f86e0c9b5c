package com.baidu.shucheng91.zone.account;

import android.view.View;

import com.baidu.shucheng.R;

/** Skip leaves the page, the button saves, the head row picks a new avatar. */
class LayerCallback2 implements View.OnClickListener {
    private final EditAccountActivity activity;

    LayerCallback2(EditAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.right_view) {
            activity.exitWithResult();
        } else if (id == R.id.complete) {
            activity.saveAccountInfo();
        } else if (id == R.id.head) {
            activity.avatarUploader.pickImage();
        }
    }
}
