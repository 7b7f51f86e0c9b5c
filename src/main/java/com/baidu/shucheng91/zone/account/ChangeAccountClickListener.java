/*
 * Routes clicks on the account-kind screen: back closes it, Baidu starts the passport login, and
 * both other buttons open the same ChangeAccountActivity, the second one with login type 4 as an
 * extra.
 */
package com.baidu.shucheng91.zone.account;

import android.content.Intent;
import android.view.View;

import com.baidu.shucheng.R;

/** The account kinds: the app's own account, the 91 account (login type 4), or a Baidu account. */
class ChangeAccountClickListener implements View.OnClickListener {
    private final NewChangeAccountActivity activity;

    ChangeAccountClickListener(NewChangeAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.common_back) {
            activity.finish();
        } else if (id == R.id.login_baidu) {
            BaiduPassport.login(activity);
        } else if (id == R.id.login_shucheng) {
            activity.startActivity(new Intent(activity, ChangeAccountActivity.class));
        } else if (id == R.id.login_duoku) {
            // Only this button sets login_type; the other button opens the screen without it.
            activity.startActivity(new Intent(activity, ChangeAccountActivity.class).putExtra("login_type", 4));
        }
    }
}
