/*
 * Handles the "lastread" action: after the base handling it builds a LastReadHelper for the
 * current activity, opens it and returns 0.
 */
package com.baidu.shucheng91.zone.ndaction;

import android.webkit.WebView;

import com.baidu.shucheng91.common.LastReadHelper;

public class LastReadNdAction extends NdAction {

	public LastReadNdAction() {
		super();
	}

	@Override
	protected final int execute(final WebView view,
			final NdAction2 request, final ActionContext context) {
		super.execute(view, request, context);
		new LastReadHelper(getActivity()).open();
		return 0;
	}

	@Override
	public final String getActionName() {
		return "lastread";
	}
}
