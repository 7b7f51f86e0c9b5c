/*
 * Handles the "login" action by running the base handling and then asking the LoginManager
 * singleton to ensure a login for the current activity. The outcome is reported through a
 * LoginCallback bound to this action.
 */
package com.baidu.shucheng91.zone.ndaction;

import android.webkit.WebView;

import com.baidu.shucheng91.zone.account.LoginManager;

public class LoginNdAction extends NdAction {

	@Override
	public final String getActionName() {
		return "login";
	}

	@Override
	public final int execute(final WebView view,
			final NdAction2 request, final ActionContext context) {
		super.execute(view, request, context);
		LoginManager.getInstance().ensureLogin(getActivity(), new LoginCallback(this));
		return 0;
	}
}
