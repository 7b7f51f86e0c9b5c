/*
 * Handles the "password" action by running only the base handling and returning -1.
 */
package com.baidu.shucheng91.zone.ndaction;

import android.webkit.WebView;

public class PasswordNdAction extends NdAction {

	@Override
	protected final int execute(final WebView view,
			final NdAction2 request, final ActionContext context) {
		super.execute(view, request, context);
		return -1;
	}

	@Override
	public final String getActionName() {
		return "password";
	}
}
