/*
 * Registration screen that fills the account field from the launching intent's "GetResult" extra.
 * It attaches editor-action and text-watcher helpers to both password fields and passes register
 * clicks to RegisterClickListener. submitRegistration builds a fresh LoginInfo from the entered
 * account and password, uses the account as the user name as well, encodes the password with
 * CipherUtil and starts a LoginTask. The listeners and RegisterHandler each take this activity as
 * a constructor argument.
 */
package com.baidu.shucheng91.zone.sessionmanage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.shucheng.R;
import com.baidu.shucheng91.BaseActivity;
import com.nd.android.pandareaderlib.util.CipherUtil;

public class UserRegisterActivity extends BaseActivity {
    private TextView backButton;
    private TextView titleLabel;
    TextView userInput;
    EditText pwdInput;
    EditText confirmPwdInput;
    private Button registerButton;
    boolean loginAtRegister = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, because Android throws once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.session_user_register);
        
        titleLabel = (TextView) findViewById(R.id.name_label);
        titleLabel.setText(R.string.register);
        
        backButton = (TextView) findViewById(R.id.common_back);
        backButton.setBackgroundResource(R.drawable.btn_topbar_back_selector);
        // The back button shows only its selector drawable and no text.
        backButton.setText("");
        backButton.setOnClickListener(backClickListener);
        
        userInput = (TextView) findViewById(R.id.input_user);
        // A missing extra gives null, which leaves the account field empty.
        userInput.setText(getIntent().getStringExtra("GetResult"));
        
        pwdInput = (EditText) findViewById(R.id.input_pwd);
        pwdInput.setOnEditorActionListener(editorActionListener);
        pwdInput.addTextChangedListener(new PwdTextWatcher(this, pwdInput));
        confirmPwdInput = (EditText) findViewById(R.id.confirm_pwd);
        confirmPwdInput.addTextChangedListener(new PwdTextWatcher(this, confirmPwdInput));
        
        registerButton = (Button) findViewById(R.id.register);
        registerButton.setOnClickListener(registerClickListener);
        
        // loginAtRegister stays false when there is no intent or the intent has no extras.
        if ( getIntent() != null && getIntent().getExtras() != null ) {
        	Bundle extras = getIntent().getExtras();
        	loginAtRegister = extras.getBoolean("loginAtRegister", false);
        }
        
    }
    
    @Override
	protected void onResume() {
    	super.onResume();
    }
    
    @Override
	public void onSkinChanged(boolean isChangedReally) {
    	super.onSkinChanged(isChangedReally);
    	
    }
    
    /**
     * Field initializers run at construction, before onCreate, so these listeners already exist
     * when onCreate attaches them.
     */
    private TextView.OnEditorActionListener editorActionListener = new PwdEditorActionListener(this);
    
    private View.OnClickListener backClickListener = new BackClickListener(this);
    
    Handler handler = new RegisterHandler(this);
    
    private View.OnClickListener registerClickListener = new RegisterClickListener(this);

    static String getStatParam(UserRegisterActivity activity) {
        Intent intent = activity.getIntent();
        // Gives "" only when there is no intent; an intent without the "stat_param" extra yields
        // null.
        return intent != null ? intent.getStringExtra("stat_param") : "";
    }

    public final void submitRegistration( LoginInfo loginInfo ) {
    	
        // A new LoginInfo is filled in, so the caller's object is not changed; only the account
        // and password are read from it.
        LoginInfo info = new LoginInfo();
        info.setAccount(loginInfo.getAccount());
        info.setUserName(loginInfo.getAccount());

        // The password is replaced by its CipherUtil encoding under a constant key before it is
        // handed to the task.
        info.setPassword(CipherUtil.getInstance().encode("n7=7=7d", loginInfo.getPassword()));
        info.setNeedLoad(1);
        info.setNeedCallback(1);
        info.setNeedLogin(1);
        info.setSessionFrom(0);
        info.setLoginType(0);
        // The task receives this activity, the prepared info and a true flag, and is started with
        // an empty argument array.
        new com.baidu.shucheng91.zone.sessionmanage.task.LoginTask( this, info, true ).execute(new String[]{});
    }
    
}
