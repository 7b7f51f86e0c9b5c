package com.baidu.shucheng91.zone.ndaction;

import android.webkit.WebView;

import com.baidu.shucheng91.bookread.ndb.helper.NdbHelper;

public class GoMagSnsNdAction extends NdAction {
	@Override
	protected final int handle(final WebView webView,final NdAction2 na, final ActionContext context) {
		super.handle(webView, na, context);	
		
		String url = na.getValue();
		
		NdbHelper.checkNdbAndRun(getActivity(), new MagSnsCallback(this).putExtra("code_visit_url", url));
		return 0;
	}
	
	@Override
	public final String getActionName() {
		return "gomagsns";
	}
}
