package com.baidu.shucheng91.zone.ndaction;

import android.webkit.URLUtil;
import android.webkit.WebView;

import com.baidu.shucheng.R;
import com.baidu.shucheng.ui.common.ToastUtil;

/**
 * 转向动作
 */
public class GoNdAction extends NdAction {
	@Override
	protected final int execute(final WebView webView,final NdAction2 na, final ActionContext context) {
		super.execute(webView, na, context);	
		
		String url = na.getUrl();
		
		if(URLUtil.isNetworkUrl(url)) {
			webView.loadUrl(url);
		} else {
			ToastUtil.show(R.string.url_wrong);
		}		
		return 0;
	}

	/** No page to load the address in: it opens in the app's web page, as visit does then. */
	@Override
	protected final int executeWithoutView(final NdAction2 na, final ActionContext context, boolean isTemp) {
		return NdAction.create(getActivity(), "visit").execute(null, na, context, isTemp);
	}
	
	@Override
	public final String getActionName() {
		return "go";
	}
}
