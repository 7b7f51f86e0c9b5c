/*
 * Opens a tel: URI built from the action's URL with ACTION_VIEW. Returns 0 once the intent is
 * started, and -1 when there is no activity, no action or an empty URL, or when startActivity
 * throws. The view is never read, so the no-view path just calls execute.
 */
package com.baidu.shucheng91.zone.ndaction;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

/**
 * 调用系统电话action
 */
public class CallPhoneNdAction extends NdAction {
	
	@Override
	protected final int executeWithoutView(final NdAction2 na, final ActionContext context, boolean root) {
		return execute(null, na, context);
	}
	
	@Override
	protected final int execute(final WebView webView,final NdAction2 na, final ActionContext context) {
		
		try {
			if (getActivity() != null) {
				if(na != null && !TextUtils.isEmpty(na.getUrl())){
					Intent intent = new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("tel:" + na.getUrl()));
					getActivity().startActivity(intent);
					return 0;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}
	
	@Override
	public final String getActionName() {
		return "callphone";
	}

}
