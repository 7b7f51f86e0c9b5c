package com.baidu.shucheng91.zone.ndaction;

import android.webkit.WebView;

import com.baidu.shucheng91.util.DensityUtil;

public class BackNdAction extends NdAction {

	@Override
	public final int execute(final WebView webView,final NdAction2 na, final ActionContext context) {
		super.execute(webView, na, context);	
		
		if (webView.canGoBack()) {
			webView.goBack();
		} else if (DensityUtil.isRootActivity(getActivity())) {
			getActivity().finish();
		}
		
		return 0;
	}

	/** No page to step back in: a root screen closes, as when its page has no history. */
	@Override
	protected final int executeWithoutView(final NdAction2 na, final ActionContext context, boolean isTemp) {
		if (DensityUtil.isRootActivity(getActivity())) {
			getActivity().finish();
		}
		return 0;
	}
	
	@Override
	public final String getActionName() {
		return "back";
	}
}
