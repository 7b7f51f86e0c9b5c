/*
 * Dispatches clicks on the profile editing screen by view id, so one listener serves the back,
 * avatar, nickname and gender rows, each going to its own screen action.
 */
package com.baidu.shucheng91.zone.account;

import android.content.Intent;
import android.view.View;

import com.baidu.shucheng.R;

/** Back, a new avatar, the nickname page, the gender choice. */
class UserEditClickListener implements View.OnClickListener {
    private final NewUserEditActivity activity;

    UserEditClickListener(NewUserEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Ids other than these four fall through and do nothing.
        int id = v.getId();
        if (id == R.id.common_back) {
            activity.finish();
        } else if (id == R.id.head) {
            activity.avatarHelper.pickImage();
        } else if (id == R.id.nick_name) {
            // The nickname page opens on top, and this screen stays below it on the back stack.
            activity.startActivity(new Intent(activity, EditNameActivity.class));
        } else if (id == R.id.gender) {
            activity.showGenderDialog();
        }
    }
}
