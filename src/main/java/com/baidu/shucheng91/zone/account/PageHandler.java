package com.baidu.shucheng91.zone.account;

import android.view.View;

import com.baidu.shucheng.R;

/** Back asks before dropping a changed name; the button saves the name. */
class PageHandler implements View.OnClickListener {
    private final EditNameActivity activity;

    PageHandler(EditNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.common_back) {
            activity.confirmExit();
        } else if (v.getId() == R.id.btn_login) {
            activity.submitNickname();
        }
    }
}
