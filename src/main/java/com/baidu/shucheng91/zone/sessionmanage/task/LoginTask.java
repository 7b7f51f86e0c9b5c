/*
 * Runs a sign-in or registration request off the main thread. doInBackground posts the account
 * fields to the server, and on result 10000 with a session id it stores the session, the account
 * history and, when asked, the auto sign-in. onPostExecute then marks the account signed in, tells
 * the callback and LoginManager, and hands the result to the asking screen by its class. A static
 * counter tracks requests from onPreExecute to their end.
 */
package com.baidu.shucheng91.zone.sessionmanage.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.baidu.netprotocol.LoginData;
import com.baidu.shucheng.R;
import com.baidu.shucheng.ui.account.AccountManager;
import com.baidu.shucheng91.ApplicationInit;
import com.baidu.shucheng91.BaseActivity;
import com.baidu.shucheng91.UrlConstants;
import com.baidu.shucheng91.bookshelf.usergrade.UserGradeActivity;
import com.baidu.shucheng91.common.ToastUtil;
import com.baidu.shucheng91.common.UrlBuilder;
import com.baidu.shucheng91.common.data.DataPullover;
import com.baidu.shucheng91.zone.account.Account91LoginActivity;
import com.baidu.shucheng91.zone.account.ChangeAccountActivity;
import com.baidu.shucheng91.zone.account.CheckPhoneNumberActivity;
import com.baidu.shucheng91.zone.account.LoginCallback;
import com.baidu.shucheng91.zone.account.LoginManager;
import com.baidu.shucheng91.zone.sessionmanage.AccountHistory;
import com.baidu.shucheng91.zone.sessionmanage.LoginInfo;
import com.baidu.shucheng91.zone.sessionmanage.LoginParams;
import com.baidu.shucheng91.zone.sessionmanage.SessionManager;

import java.nio.charset.StandardCharsets;

/**
 * Signs in (or registers) with the given account at the server; the session it answers is stored, the screen
 * that asked is told, and whatever waited for the sign-in runs.
 */
public class LoginTask extends AsyncTask<String, Integer, Boolean> {

    private final Activity activity;
    private final LoginInfo info;
    private final boolean register;
    private final LoginCallback callback;
    private LoginData data;
    /**
     * Raised in onPreExecute and lowered in onPostExecute or onCancelled. AsyncTask runs these on
     * the main thread and calls one of the last two per task, so every change happens on the main
     * thread.
     */
    private static int running;

    /** A sign-in is on its way to the server. */
    public static boolean isRunning() {
        return running > 0;
    }

    public LoginTask(Activity activity, LoginInfo info, boolean register) {
        this(activity, info, register, null);
    }

    public LoginTask(Activity activity, LoginParams params) {
        // A phone sign-in is never a registration and has no callback.
        this(activity, params, false, null);
    }

    public LoginTask(Activity activity, LoginInfo info, boolean register, LoginCallback callback) {
        this.activity = activity;
        this.info = info;
        this.register = register;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        running++;
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showWaiting(0);
        }
    }

    @Override
    protected Boolean doInBackground(String... params) {
        // An empty account fails without a network call; data then stays null, which onPostExecute
        // reads as no answer.
        if (info == null || TextUtils.isEmpty(info.getAccount())) {
            return false;
        }
        // Each text field is URL-encoded and joined into a form body; int fields left unset go as
        // 0.
        String body = "account=" + UrlBuilder.encode(info.getAccount()) + "&password=" + UrlBuilder.encode(info.getPassword())
                + "&logintype=" + info.getLoginType() + "&accounttype=" + info.getAccountType()
                + "&loginmode=" + info.getLoginMode();
        byte[] answer = DataPullover.read(UrlBuilder.build(register ? UrlConstants.URL_REGISTER : UrlConstants.URL_LOGIN),
                body.getBytes(StandardCharsets.UTF_8));
        if (answer == null) {
            return false;
        }
        data = new LoginData(answer);
        // Success needs both result 10000 and a session id. Any other answer keeps data, so its
        // errMsg reaches the user.
        if (data.resultState != 10000 || TextUtils.isEmpty(data.sessionId)) {
            return false;
        }
        // With an empty nickname the account typed is stored as the name: account "reader" with
        // nickname "" stores "reader".
        SessionManager.save(data.sessionId, TextUtils.isEmpty(data.nickName) ? info.getAccount() : data.nickName,
                data.hassetpsw);
        new AccountHistory().saveAccount(ApplicationInit.appContext, info.getLoginType(), info.getAccount());
        if (info.getAutoLogin() == 1) {
            SessionManager.saveAutoLogin(info);
        }
        return true;
    }

    @Override
    protected void onCancelled() {
        running--;
    }

    @Override
    protected void onPostExecute(Boolean signedIn) {
        // Lowered first, so when this was the only request isRunning is already false while the
        // screen reacts.
        running--;
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).hideWaiting();
        }
        if (signedIn) {
            AccountManager.getInstance().setLoggedIn(true);
            if (callback != null) {
                callback.logined();
            }
            LoginManager.getInstance().onLogined();
            // The first matching class wins. A registration from any other screen closes that
            // screen with RESULT_OK, and other sign-ins from such screens get nothing more.
            if (activity instanceof CheckPhoneNumberActivity) {
                ((CheckPhoneNumberActivity) activity).onLoginResult(true, data.giftCoinMessage, null, data.showInfoWindow);
            } else if (activity instanceof Account91LoginActivity) {
                ((Account91LoginActivity) activity).finishToChangeAccount();
            } else if (activity instanceof ChangeAccountActivity) {
                ((ChangeAccountActivity) activity).finishAccountPages();
            } else if (activity instanceof UserGradeActivity) {
                ((UserGradeActivity) activity).refreshData(true);
            } else if (register) {
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
            return;
        }
        // No answer: the retry dialog; a refusal: the server's reason.
        String message = data == null ? null : data.errMsg;
        // A failure goes to the three account screens to show in their own way. Elsewhere it shows
        // the server's message, or a generic not-signed-in toast when there is none.
        if (activity instanceof CheckPhoneNumberActivity) {
            ((CheckPhoneNumberActivity) activity).onLoginResult(false, null, message, false);
        } else if (activity instanceof Account91LoginActivity) {
            ((Account91LoginActivity) activity).showResult(message);
        } else if (activity instanceof ChangeAccountActivity) {
            ((ChangeAccountActivity) activity).showResult(message);
        } else if (!TextUtils.isEmpty(message)) {
            ToastUtil.showToast(message);
        } else {
            ToastUtil.show(R.string.login_not_signed_in);
        }
    }
}
