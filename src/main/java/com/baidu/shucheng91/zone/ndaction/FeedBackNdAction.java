/*
 * Opens ShowInfoBrowserActivity after the base execute step, with code_visit_url set to the
 * address from FeedbackUrlProvider, and returns 0.
 */
package com.baidu.shucheng91.zone.ndaction;

import android.content.Intent;
import android.webkit.WebView;

import com.baidu.shucheng91.common.FeedbackUrlProvider;
import com.baidu.shucheng91.zone.ShowInfoBrowserActivity;

/**
 * 进入意见反馈动作扩展
 */
public class FeedBackNdAction extends NdAction {
	@Override
	protected final int execute(final WebView webView,final NdAction2 na, final ActionContext context) {
		super.execute(webView, na, context);
		Intent intent =new Intent(getActivity(),ShowInfoBrowserActivity.class);
		
		intent.putExtra("code_visit_url",FeedbackUrlProvider.getUrl());
		
		getActivity().startActivity(intent);
		return 0;
	}
	
	@Override
	public final String getActionName() {
		return "feedback";
	}


}
