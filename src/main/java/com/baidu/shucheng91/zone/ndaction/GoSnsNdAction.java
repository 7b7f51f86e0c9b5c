/*
 * Resolves the action's URL and adds common parameters, plus display parameters in some cases. It
 * loads the URL in place when there is a view inside ShowInfoBrowserActivity, and otherwise opens
 * it through DensityUtil.openUrl.
 */
package com.baidu.shucheng91.zone.ndaction;

import android.text.TextUtils;
import android.webkit.WebView;

import com.baidu.shucheng91.common.UrlBuilder;
import com.baidu.shucheng91.common.UrlHelper;
import com.baidu.shucheng91.util.DensityUtil;
import com.baidu.shucheng91.zone.ShowInfoBrowserActivity;

/**
 * 请求跳转URL的actionV
 */
public class GoSnsNdAction extends NdAction {
	@Override
	public final int execute(final WebView webView, final NdAction2 na, final ActionContext context) {
		super.execute(webView, na, context);

		String url =  UrlHelper.resolveUrl(na.getUrl());
		if(!TextUtils.isEmpty(url)) {
			getActivity();
			url = UrlBuilder.appendCommonParams(url);
			// Display parameters are added only when the URL contains neither resolution nor ver
			// anywhere, so a URL that already has version= skips them.
			if(url.indexOf("resolution") < 0 && url.indexOf("ver") < 0) {
				url = DensityUtil.appendDisplayParams(url);
			}
		} 
		if(webView != null && getActivity() instanceof ShowInfoBrowserActivity) {
			webView.loadUrl(url);
		} else {
			DensityUtil.openUrl(getActivity(),url);
		}
		
		return 0;
	}
	
	@Override
	public final String getActionName() {
		return "gosns";
	}
}
