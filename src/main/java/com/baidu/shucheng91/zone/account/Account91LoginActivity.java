/*
 * Presents an account and password form and turns a submit into either a result handed back to the
 * calling screen or a background login task. Click, focus, panel and keyboard-resize events go to
 * listener objects built with this activity, and a Handler receives delayed messages after the
 * keyboard is hidden or the panel scrolls. login() encodes the password before anything is
 * validated, so an encoding failure shows up as the password-error toast. When the result screen
 * reports success under request code 1, login() runs again with whatever the fields hold then.
 */
package com.baidu.shucheng91.zone.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.shucheng.R;
import com.baidu.shucheng91.BaseActivity;
import com.baidu.shucheng91.common.ActivityStack;
import com.baidu.shucheng.ui.common.ToastUtil;
import com.baidu.shucheng91.common.view.MyLinearLayout;
import com.baidu.shucheng91.util.DensityUtil;
import com.baidu.shucheng91.zone.sessionmanage.LoginInfo;
import com.baidu.shucheng91.zone.sessionmanage.task.LoginTask;
import com.nd.android.pandareaderlib.util.CipherUtil;
import com.nd.android.pandareaderlib.util.LogUtil;

public class Account91LoginActivity extends BaseActivity {
    private TextView loginButton;
    EditText accountInput;
    EditText passwordInput;
    private String statParam = "";
    /**
     * scrollToInput sets this to true; this class never clears it.
     */
    boolean inputPanelShown;
    /**
     * Chooses which field regains focus after a scroll; it starts true, so the account field is
     * chosen until something clears it.
     */
    boolean accountFocused = true;

    // 点击事件
    private View.OnClickListener clickListener;
    Handler handler;

    /**
     * The listeners and handler are created here rather than in onCreate, so they exist before any
     * view is inflated; each one receives this activity.
     */
    public Account91LoginActivity() {
        super();
        this.clickListener = new LoginClickListener(this);
        this.handler = new LoginHandler(this);
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        setContentView(R.layout.layout_account91_login);


        // 标题LABEL
        TextView nameLabel = (TextView) this.findViewById(R.id.name_label);
        nameLabel.setText(getResources().getString(R.string.account_91));
        // 返回
        View back = this.findViewById(R.id.common_back);
        back.setBackgroundResource(R.drawable.btn_topbar_back_selector);
        back.setOnClickListener(this.clickListener);

        // 登录
        this.loginButton = (TextView) findViewById(R.id.btn_login);
        this.loginButton.setOnClickListener(this.clickListener);

        // 账号
        this.accountInput = (EditText) findViewById(R.id.input_account);
        this.accountInput.setOnFocusChangeListener(new AccountFocusListener(
                this));

        // 密码
        this.passwordInput = (EditText) findViewById(R.id.input_pwd);
        this.passwordInput
                .setOnFocusChangeListener(new PasswordFocusListener(this));

        // login content
        View contentScroll = this.findViewById(R.id.panel_content);
        contentScroll.setOnClickListener(new PanelClickListener(this));

        // 全面布局，软键盘弹起监听
        MyLinearLayout controlPanel = (MyLinearLayout) this.findViewById(R.id.ime);
        controlPanel.setOnResizeListener(new KeyboardResizeListener(this));

    }

    final void login() {
        String name = this.accountInput != null ? this.accountInput.getText()
                .toString() : null;
        String pwd = this.passwordInput != null ? this.passwordInput.getText()
                .toString() : null;
        // Both fields are bound in onCreate, so null here only happens if login() runs before
        // that; the method then does nothing.
        if (name == null || pwd == null) {
            return;
        }

        String encodePassword = null;
        try {
            // Any exception is only logged, leaving encodePassword null, and the empty check below
            // then reports a password error once the account is non-empty.
            encodePassword = CipherUtil.getInstance().encode("PASSWORD_KEY_PLACEHOLDER", pwd);
        } catch (Exception e1) {
            LogUtil.error(e1);
        }
        // The account is checked first, so with both fields empty only the account toast appears.
        if (name.length() == 0) {
            ToastUtil.showResource(R.string.session_message_91AcountError);
            return;
        }else if (TextUtils.isEmpty(encodePassword)) {
            ToastUtil.showResource(R.string.session_message_passwordError);
            return;
        }
        // Opened for a result (the personal centre's sign-in): the account and the encoded password go back,
        // and the screen that asked signs in with them.
        if (getCallingActivity() != null) {
            setResult(RESULT_OK, new Intent().putExtra("GetResult", name).putExtra("GetPassword", encodePassword));
            finish();
            return;
        }

        // For a direct login the mode is 0, the remember and auto-login flags are 1, and the login
        // type and account type are both fixed at 5.
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.setAccount(name);
        loginInfo.setDisplayName(name);
        loginInfo.setPassword(encodePassword);
        loginInfo.setLoginMode(0);
        loginInfo.setRememberPassword(1);
        loginInfo.setAutoLogin(1);
        loginInfo.setLoginType(5);
        loginInfo.setAccountType(5);
        new LoginTask(this, loginInfo, false, null).execute();

    }

    public String getStatParam() {
        // Re-reads "stat_param" from the launch intent on every call; if the intent lacks that
        // extra, getStringExtra returns null and overwrites the empty default.
        Intent intent = getIntent();
        if (intent != null) {
            statParam = intent.getStringExtra("stat_param");
        }
        return statParam;
    }

    final void hideKeyboard() {
        DensityUtil.hideSoftInput(accountInput);
        DensityUtil.hideSoftInput(passwordInput);
        // Message 1 is posted 200 ms later, after both fields have asked for the soft keyboard to
        // be hidden.
        handler.sendEmptyMessageDelayed(1, 200L);
    }

    // 软键盘弹起时滚动到底部并恢复输入焦点
    void scrollToInput() {
        inputPanelShown = true;
        ((ScrollView) findViewById(R.id.panel_scroll)).fullScroll(View.FOCUS_DOWN);
        if (accountFocused) {
            accountInput.requestFocus();
        } else {
            passwordInput.requestFocus();
        }
        // A message with code 4 follows 100 ms after focus is requested.
        handler.sendEmptyMessageDelayed(4, 100L);
    }

    /**
     * Hides the keyboard and returns true to the base class.
     */
    @Override
    protected boolean finishSpecify() {
        hideKeyboard();

        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Looks up an activity on the stack with FinishAccountFilter and, only if it is a
     * ChangeAccountActivity, has it close its related pages; this screen finishes in either case.
     */
    public final void finishToChangeAccount() {
        ActivityStack.getInstance();
        BaseActivity activity = (BaseActivity) ActivityStack.findActivity(new FinishAccountFilter(this));
        if (activity != null && activity instanceof ChangeAccountActivity) {
            ((ChangeAccountActivity) activity).finishAccountPages();
        }
        finish();
    }

    /**
     * A non-empty message opens ShowResultActivity as dialog 2 with that text; a null or empty one
     * opens dialog 3 for a result under request code 1, which onActivityResult ties back to
     * login().
     */
    public final void showResult(String message) {
        if (!TextUtils.isEmpty(message)) {
            Intent intent = new Intent(this, ShowResultActivity.class);
            intent.putExtra("dialogId", 2);
            intent.putExtra("message", message);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, ShowResultActivity.class);
            intent.putExtra("dialogId", 3);
            startActivityForResult(intent, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with RESULT_OK retries the login; any other result, including a
        // cancel, is ignored.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            login();
        }
    }
}
