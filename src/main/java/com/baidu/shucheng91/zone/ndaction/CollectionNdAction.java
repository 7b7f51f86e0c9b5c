package com.baidu.shucheng91.zone.ndaction;

import android.webkit.WebView;

public class CollectionNdAction extends NdAction {
	@Override
	protected final int handle(final WebView webView,final NdAction2 na, final ActionContext context) {
		super.handle(webView, na, context);	
		return 0;
	}
	
	@Override
	public final String getActionName() {
		return "collection";
	}
}
