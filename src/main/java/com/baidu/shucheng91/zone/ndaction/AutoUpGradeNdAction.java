/*
 * Starts the "autoupgrade" action through NdbHelper.checkNdbAndRun with an AutoUpgradeCallback
 * bound to this action, and returns 0.
 */
package com.baidu.shucheng91.zone.ndaction;

import android.webkit.WebView;

import com.baidu.shucheng91.bookread.ndb.helper.NdbHelper;

public class AutoUpGradeNdAction extends NdAction {
	@Override
	protected final int execute(final WebView webView,final NdAction2 na, final ActionContext context) {

		super.execute(webView, na, context);
		
		NdbHelper.checkNdbAndRun(getActivity(), new AutoUpgradeCallback(this));
		
		return 0;
	}
	
	@Override
	protected final int executeWithoutView(final NdAction2 na, final ActionContext context, boolean root) {
		// Runs execute with a null view and a null context, dropping the caller's context and root
		// flag.
		return execute(null, na, null);
	}
	
	
	@Override
	public final String getActionName() {
		return "autoupgrade";
	}
}
