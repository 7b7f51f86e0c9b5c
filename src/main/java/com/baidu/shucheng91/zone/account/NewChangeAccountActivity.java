/*
 * Offers three login choices, all handled by one shared click listener. onAccountChanged finishes
 * any open InputPhoneNumberActivity, then flags and refreshes an open MetaDetailActivity. If no
 * such screen is open it shows a success toast instead, and then it closes itself.
 */
package com.baidu.shucheng91.zone.account;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.shucheng.R;
import com.baidu.shucheng91.BaseActivity;
import com.baidu.shucheng91.common.ActivityStack;
import com.baidu.shucheng.ui.common.ToastUtil;
import com.baidu.shucheng91.zone.personal.MetaDetailActivity;

public class NewChangeAccountActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_new_change_account);

		TextView view = (TextView) findViewById(R.id.name_label);
		view.setText(getResources().getString(R.string.change_account));

		View backView = findViewById(R.id.common_back);
		backView.setBackgroundResource(R.drawable.btn_topbar_back_selector);
		backView.setOnClickListener(clickListener);
		
		findViewById(R.id.login_baidu).setOnClickListener(clickListener);
		findViewById(R.id.login_shucheng).setOnClickListener(clickListener);
		findViewById(R.id.login_duoku).setOnClickListener(clickListener);
	}

	/**
	 * Although declared after onCreate, this field is initialized at construction, so it is
	 * non-null when onCreate attaches it.
	 */
	private View.OnClickListener clickListener = new ChangeAccountClickListener(this);

	public final void onAccountChanged() {
		// The stack is flushed before each lookup so the search sees its current state.
		ActivityStack.flush();
		BaseActivity act = (BaseActivity) ActivityStack.findActivity(new InputPhoneFilter(
				this));
		if(null != act && act instanceof InputPhoneNumberActivity){
			((InputPhoneNumberActivity) act).finish();
		}
		
		ActivityStack.flush();
		act = (BaseActivity) ActivityStack.findActivity(new MetaDetailFilter(this));
		// The toast appears only when no detail screen is open to show the refreshed account.
		if(null != act && act instanceof MetaDetailActivity){
			((MetaDetailActivity) act).setFlag(true);
			((MetaDetailActivity) act).doRefresh();
		}
		else{
			ToastUtil.show(R.string.change_account_success, 0);
		}
		
		finish();
	}
}
