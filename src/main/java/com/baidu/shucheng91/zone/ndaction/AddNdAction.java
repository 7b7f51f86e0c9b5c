/*
 * Hands the "add" action to a new DynamicNdAction that shares this action's activity, so no
 * message or action is left over from an earlier call. With a view it passes a null context and
 * false; without one it passes a null view with the caller's context and root flag. Either way it
 * returns the delegate's result.
 */
package com.baidu.shucheng91.zone.ndaction;

import android.webkit.WebView;

/**
 * 动态添加动作扩展
 */
public class AddNdAction extends NdAction {

	@Override
	protected final int execute(final WebView webView,final NdAction2 na, final ActionContext context) {
		super.execute(webView, na, context);
		
		NdAction action = new DynamicNdAction();
		action.setActivity(getActivity());
		return action.execute(webView, na, null, false);
	}
	
	@Override
	protected final int executeWithoutView(final NdAction2 na, final ActionContext context, boolean root) {
		NdAction action = new DynamicNdAction();
		action.setActivity(getActivity());
		return action.execute(null, na, context, root);
	}
	
	
	@Override
	public final String getActionName() {
		return "add";
	}

}
