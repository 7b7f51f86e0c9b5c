package com.baidu.shucheng91.zone.sessionmanage.task;

import android.app.Activity;
import android.os.AsyncTask;

import com.baidu.shucheng.R;
import com.baidu.shucheng91.common.ToastUtil;
import com.baidu.shucheng91.zone.sessionmanage.LoginInfo;

/** Signs in with the given account. Sign-in is not part of this build: it always ends "not signed in". */
public class LoginTask extends AsyncTask<String, Integer, Boolean> {

    private final LoginInfo info;

    public LoginTask(Activity activity, LoginInfo info, boolean register) {
        this.info = info;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return false;
    }

    @Override
    protected void onPostExecute(Boolean signedIn) {
        if (!signedIn) {
            ToastUtil.show(R.string.login_not_signed_in);
        }
    }
}
