/*
 * Offers a login form whose account field suggests previously used accounts for the login type
 * passed in "login_type", falling back to 5, and type 4 switches the title and the account hint.
 * Listeners built with this activity handle clicks, focus, text changes, panel taps and keyboard
 * resizes, while the login button starts disabled and isInputComplete reports whether both fields
 * have text. login() encodes the password, validates both fields and hands a LoginInfo carrying
 * the chosen type to LoginTask. The phone checks open InputPhoneNumberActivity with check type "2"
 * or "3". finishAccountPages closes related screens found on the activity stack and then either
 * refreshes a MetaDetailActivity or shows a success toast.
 */
package com.baidu.shucheng91.zone.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.shucheng.R;
import com.baidu.shucheng91.BaseActivity;
import com.baidu.shucheng91.common.ActivityStack;
import com.baidu.shucheng.ui.common.ToastUtil;
import com.baidu.shucheng91.common.view.MyLinearLayout;
import com.baidu.shucheng91.util.DensityUtil;
import com.baidu.shucheng91.util.PhoneNumberUtil;
import com.baidu.shucheng91.zone.personal.MetaDetailActivity;
import com.baidu.shucheng91.zone.sessionmanage.AccountHistory;
import com.baidu.shucheng91.zone.sessionmanage.LoginInfo;
import com.baidu.shucheng91.zone.sessionmanage.task.LoginTask;
import com.nd.android.pandareaderlib.util.CipherUtil;
import com.nd.android.pandareaderlib.util.LogUtil;

import java.util.List;

public class ChangeAccountActivity extends BaseActivity {
    /**
     * 登录类型
     */
    private int loginType;

    private TextView hintView;
    private TextView baiduLoginView;
    private TextView login91View;

    TextView loginButton;
    AutoCompleteTextView accountInput;
    EditText passwordInput;
    /**
     * scrollAboveKeyboard sets this to true only when it actually scrolls; this class never clears
     * it.
     */
    boolean inputPanelShown;
    /**
     * Chooses which field regains focus after a scroll; it starts true, so the account field is
     * chosen.
     */
    boolean accountFocused = true;

    // 点击事件
    private View.OnClickListener clickListener;
    Handler handler;

    public ChangeAccountActivity() {
        super();
        this.clickListener = new ChangeClickListener(this);
        this.handler = new ChangeAccountHandler(this);
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        setContentView(R.layout.layout_change_account);

        Intent intent = getIntent();
        // This value is used for the history lookup, the title, and both type fields of every
        // login sent from this screen.
        loginType = intent.getIntExtra("login_type", 5);
        // 标题LABEL
        TextView nameLabel = (TextView) this.findViewById(R.id.name_label);
        // 返回
        View back = this.findViewById(R.id.common_back);
        back.setBackgroundResource(R.drawable.btn_topbar_back_selector);
        back.setOnClickListener(this.clickListener);

        hintView = (TextView) findViewById(R.id.hint);
        hintView.setOnClickListener(clickListener);

        // 百度登录
        this.baiduLoginView = (TextView) findViewById(R.id.login_baidu);
        this.baiduLoginView.setOnClickListener(this.clickListener);
        // 91帐号登录
        this.login91View = (TextView) findViewById(R.id.login_91);
        this.login91View.setOnClickListener(this.clickListener);

        // 登录
        this.loginButton = (TextView) findViewById(R.id.btn_login);
        this.loginButton.setOnClickListener(this.clickListener);
        // The button starts disabled; isInputComplete is the test for both fields holding text.
        this.loginButton.setEnabled(false);

        // 账号(历史)
        this.accountInput = (AutoCompleteTextView) findViewById(R.id.input_account);

        // History is requested for the current login type and copied element by element into an
        // array of the same size for the adapter below.
        List<String> accounts = new AccountHistory().loadAccounts(getBaseContext(), loginType);
        String[] array = new String[accounts.size()];
        for (int i = 0; i < accounts.size(); i++) {
            array[i] = accounts.get(i);
        }
        // Type 4 hides the hint link, shows the account_91 title and swaps the account field's
        // hint; any other type keeps the hint link and uses the login_shucheng_title title.
        if (loginType == 4) {
            hintView.setVisibility(View.GONE);
            nameLabel.setText(getResources().getString(R.string.account_91));
            this.accountInput.setHint(getResources().getString(R.string.input_login_user_hint));

        }else{
            nameLabel.setText(getResources().getString(R.string.login_shucheng_title));
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_dropdown_item_1line, array);
        this.accountInput.setAdapter(adapter);
        // AutoCompleteTextView treats a threshold of 0 as 1, so suggestions need at least one
        // typed character.
        this.accountInput.setThreshold(0);
        this.accountInput
                .setOnFocusChangeListener(new ChangeAccountFocusListener(this));
        this.accountInput.addTextChangedListener(new AccountTextWatcher(this));

        // 密码
        this.passwordInput = (EditText) findViewById(R.id.input_pwd);
        this.passwordInput
                .setOnFocusChangeListener(new ChangePasswordFocusListener(this));
        this.passwordInput.addTextChangedListener(new PasswordTextWatcher(this));

        // login content
        View contentScroll = this.findViewById(R.id.panel_content);
        contentScroll.setOnClickListener(new PanelClickListener(this));

        // 全面布局，软键盘弹起监听
        MyLinearLayout controlPanel = (MyLinearLayout) this.findViewById(R.id.ime);
        controlPanel.setOnResizeListener(new ChangeKeyboardResizeListener(this));

    }

    // 账号和密码是否都已填写
    boolean isInputComplete() {
        // The view and its Editable are null-checked before the text; an account made only of
        // spaces still counts as filled, because TextUtils.isEmpty checks length only.
        return this.accountInput != null && this.accountInput.getText() != null
                && !TextUtils.isEmpty(this.accountInput.getText().toString())
                && this.passwordInput != null && this.passwordInput.getText() != null
                && !TextUtils.isEmpty(this.passwordInput.getText().toString());
    }

    void startPhoneCheckWithAccount() {
        // Does nothing if the account field or its text is null; otherwise it hides the keyboard
        // from both fields and starts the phone check with type "2".
        if (this.accountInput != null && this.accountInput.getText() != null) {
            String account = this.accountInput.getText().toString();
            DensityUtil.hideSoftInput(accountInput);
            DensityUtil.hideSoftInput(passwordInput);
            Intent intent = new Intent(this, InputPhoneNumberActivity.class);
            // 账号是手机号时预先填入
            if (account.length() == 11 && PhoneNumberUtil.isPhoneNumber(account)) {
                intent.putExtra("phoneNumber", account);
            }
            intent.putExtra("checktype", "2");
            startActivity(intent);
        }
    }

    /**
     * Same as the check above, but with check type "3" and no number passed, whatever the account
     * field holds.
     */
    void startPhoneCheck() {
        DensityUtil.hideSoftInput(accountInput);
        DensityUtil.hideSoftInput(passwordInput);
        Intent intent = new Intent(this, InputPhoneNumberActivity.class);
        intent.putExtra("checktype", "3");
        startActivity(intent);
    }

    /**
     * Returns silently if either view is missing; otherwise the password is encoded before either
     * field is validated.
     */
    final void login() {
        String name = this.accountInput != null ? this.accountInput.getText()
                .toString() : null;
        String pwd = this.passwordInput != null ? this.passwordInput.getText()
                .toString() : null;
        if (name == null || pwd == null) {
            return;
        }

        String encodePassword = null;
        try {
            // An encoding exception is only logged, and the null result then triggers the
            // password-error toast if the account is non-empty.
            encodePassword = CipherUtil.getInstance().encode("PASSWORD_KEY_PLACEHOLDER", pwd);
        } catch (Exception e1) {
            LogUtil.error(e1);
        }
        // The account check wins when both fields are wrong, so an empty account never reaches the
        // password toast.
        if (name.length() == 0) {
            ToastUtil.showResource(R.string.session_message_91AcountError);
            return;
        }else if (TextUtils.isEmpty(encodePassword)) {
            ToastUtil.showResource(R.string.session_message_passwordError);
            return;
        }

        // Mode 1, with remember and auto-login set to 1; the login type and account type both come
        // from loginType, for example 4 when the screen was opened with "login_type" 4.
        LoginInfo loginInfo = new LoginInfo();
        loginInfo.setAccount(name);
        loginInfo.setDisplayName(name);
        loginInfo.setPassword(encodePassword);
        loginInfo.setLoginMode(1);
        loginInfo.setRememberPassword(1);
        loginInfo.setAutoLogin(1);
        loginInfo.setLoginType(loginType);
        loginInfo.setAccountType(loginType);
        new LoginTask(this, loginInfo, false, null).execute();

    }

    final void hideKeyboard() {
        DensityUtil.hideSoftInput(accountInput);
        DensityUtil.hideSoftInput(passwordInput);
        // Message 1 is posted 200 ms after both fields have asked for the keyboard to be hidden.
        handler.sendEmptyMessageDelayed(1, 200L);
    }

    // 登录按钮被软键盘遮挡时向上滚动
    void scrollAboveKeyboard(int visibleBottom) {
        // Scrolls by the gap between the login button's top edge on screen and visibleBottom: with
        // the button at y 1500 and visibleBottom 1200, the content scrolls by 300 pixels. When the
        // gap is zero or negative there is no scroll, no focus change and no message.
        int[] location = new int[2];
        loginButton.getLocationOnScreen(location);
        if (location[1] - visibleBottom > 0) {
            inputPanelShown = true;
            ((ScrollView) findViewById(R.id.panel_scroll)).scrollBy(0, location[1] - visibleBottom);
            if (accountFocused) {
                accountInput.requestFocus();
            } else {
                passwordInput.requestFocus();
            }
            // A message with code 4 follows 100 ms after focus is restored.
            handler.sendEmptyMessageDelayed(4, 100L);
        }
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
     * Each lookup uses its own filter and acts only when the found activity has the expected
     * class: a NewChangeAccountActivity and an InputPhoneNumberActivity are finished, and a
     * MetaDetailActivity is flagged and refreshed.
     */
    public final void finishAccountPages() {
        ActivityStack.getInstance();
        BaseActivity activity = (BaseActivity) ActivityStack.findActivity(new ResultActivityFilter(this));
        if (activity != null && activity instanceof NewChangeAccountActivity) {
            ((NewChangeAccountActivity) activity).finish();
        }

        ActivityStack.getInstance();
        activity = (BaseActivity) ActivityStack.findActivity(new InputPhoneFilter(this));
        if (activity != null && activity instanceof InputPhoneNumberActivity) {
            ((InputPhoneNumberActivity) activity).finish();
        }
        ActivityStack.getInstance();
        activity = (BaseActivity) ActivityStack.findActivity(new MetaDetailFilter(this));
        if (activity != null && activity instanceof MetaDetailActivity) {
            ((MetaDetailActivity) activity).setFlag(true);
            ((MetaDetailActivity) activity).doRefresh();
        } else {
            // The success toast appears only when no MetaDetailActivity was found.
            ToastUtil.showResource(R.string.change_account_success);
        }
        // This screen finishes last, after the other pages have been handled.
        finish();
    }

    /**
     * A non-empty message opens ShowResultActivity as dialog 2 with that text; a null or empty one
     * opens dialog 3 for a result under request code 1.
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
        // Only request code 1 with RESULT_OK runs login() again, reading the fields as they are
        // now; other results are ignored.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            login();
        }
    }
}
