/*
 * Handles the "installsoft" action by running the base handling and then calling
 * NdbHelper.installSoft with the current activity and an InstallSoftCallback bound to this action
 * and request. The no-view path reuses execute with a null view and a null context.
 */
package com.baidu.shucheng91.zone.ndaction;

import android.webkit.WebView;

import com.baidu.shucheng91.bookread.ndb.helper.NdbHelper;

public class InstallSoftNdAction extends NdAction {

	@Override
	public final String getActionName() {
		return "installsoft";
	}

	@Override
	protected final int execute(final WebView view,
			final NdAction2 request, final ActionContext context) {
		super.execute(view, request, context);
		NdbHelper.installSoft(getActivity(), new InstallSoftCallback(this, request));
		return 0;
	}

	@Override
	protected final int executeWithoutView(final NdAction2 request,
			final ActionContext context, final boolean isTemp) {
		return execute(null, request, null);
	}
}
