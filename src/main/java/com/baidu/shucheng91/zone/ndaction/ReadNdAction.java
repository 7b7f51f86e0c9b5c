/*
 * Handles the "read" action by running only the base handling and returning 0; it opens nothing
 * itself.
 */
package com.baidu.shucheng91.zone.ndaction;

import android.webkit.WebView;

public class ReadNdAction extends NdAction {

	@Override
	protected final int execute(final WebView view,
			final NdAction2 request, final ActionContext context) {
		super.execute(view, request, context);
		return 0;
	}

	@Override
	public final String getActionName() {
		return "read";
	}
}
