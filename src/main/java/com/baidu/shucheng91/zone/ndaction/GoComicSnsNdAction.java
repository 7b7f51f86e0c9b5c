/*
 * Puts the action's URL under code_visit_url on a ComicSnsCallback bound to this action and runs
 * it through NdbHelper.checkNdbAndRun, then returns 0.
 */
package com.baidu.shucheng91.zone.ndaction;

import android.webkit.WebView;

import com.baidu.shucheng91.bookread.ndb.helper.NdbHelper;

public class GoComicSnsNdAction extends NdAction {
	@Override
	protected final int execute(final WebView webView,final NdAction2 na, final ActionContext context) {
		super.execute(webView, na, context);
		
		String url = na.getUrl();
		
		NdbHelper.checkNdbAndRun(getActivity(), new ComicSnsCallback(this).putExtra("code_visit_url", url));
		return 0;
	}
	
	@Override
	public final String getActionName() {
		return "gocomicsns";
	}
}
