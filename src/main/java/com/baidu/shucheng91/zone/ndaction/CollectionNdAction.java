/*
 * Handles the "collection" action by running only the base execute step and returning 0.
 */
package com.baidu.shucheng91.zone.ndaction;

import android.webkit.WebView;

public class CollectionNdAction extends NdAction {
	@Override
	protected final int execute(final WebView webView,final NdAction2 na, final ActionContext context) {
		super.execute(webView, na, context);	
		return 0;
	}
	
	@Override
	public final String getActionName() {
		return "collection";
	}
}
