/*
 * Handles the "about" action: after the base execute step it opens AboutActivity from the current
 * activity and always returns 0.
 */
package com.baidu.shucheng91.zone.ndaction;

import android.content.Intent;
import android.webkit.WebView;

import com.baidu.shucheng91.AboutActivity;

/**
 * 关于动作
 */
public class AboutNdAction extends NdAction {
	@Override
	protected final int execute(final WebView webView,final NdAction2 na, final ActionContext context) {
		super.execute(webView, na, context);		
		
		Intent intent = new Intent(getActivity(),AboutActivity.class);
		getActivity().startActivity(intent);
		return 0;
	}
	
	@Override
	public final String getActionName() {
		
		return "about";
	}
}
