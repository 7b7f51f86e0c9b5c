package com.baidu.shucheng91.zone.ndaction;

import android.webkit.WebView;

/**
 * 动态添加动作扩展
 */
public class AddNdAction extends NdAction {

	@Override
	protected final int handle(final WebView webView,final NdAction2 na, final ActionContext context) {
		super.handle(webView, na, context);
		
		NdAction action = new DynamicNdAction();
		action.setActivity(getActivity());
		return action.execute(webView, na, null, false);
	}
	
	@Override
	protected final int handleRequest(final NdAction2 na, final ActionContext context, boolean root) {
		NdAction action = new DynamicNdAction();
		action.setActivity(getActivity());
		return action.execute(na);
	}
	
	
	@Override
	public final String getActionName() {
		return "add";
	}

}
