package com.baidu.shucheng91.zone.ndaction;

import android.webkit.WebView;

import com.baidu.shucheng91.zone.account.AccountHelper;

public class LoginNdAction extends NdAction {

	@Override
	public final String getActionName() {
		return "login";
	}

	@Override
	public final int execute(final WebView view,
			final NdAction2 request, final ActionContext context) {
		super.execute(view, request, context);
		// The outcome arrives through LoginCallback; the 0 returned does not reflect it.
		AccountHelper.getInstance().login(getActivity(), new LoginCallback(this));
		return 0;
	}
}
