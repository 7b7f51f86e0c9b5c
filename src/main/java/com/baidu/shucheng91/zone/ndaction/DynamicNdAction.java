/*
 * Downloads a reply from the action's URL, then either shows a message or runs another action
 * described in the reply. A reply starting with msg carries message text, optionally followed by
 * $$ and an action string. A reply starting with action is the action string itself. A non-empty
 * message is sent to the main-looper handler as 4501; otherwise runAction parses the stored action
 * with the action: prefix and runs it with this activity.
 */
package com.baidu.shucheng91.zone.ndaction;

import android.os.Handler;
import android.text.TextUtils;
import android.webkit.WebView;

import com.baidu.shucheng.R;
import com.baidu.shucheng.ui.common.ToastUtil;
import com.baidu.shucheng91.download.DownloadConfig;
import com.baidu.shucheng91.download.DownloadHelper;
import com.nd.android.pandareaderlib.util.LogUtil;

/**
 * 动态扩展动作
 */
public class DynamicNdAction extends NdAction {
	String message = null;

	WebView webView;

	private Handler handler = new DynamicHandler(this, android.os.Looper
			.getMainLooper());

	@Override
	protected final int execute(final WebView webView,final NdAction2 na, final ActionContext context) {
		super.execute(webView, na, context);
		
		this.webView = webView;
		
		String ct = DownloadHelper.getInstance(DownloadConfig.get).getContent(na.getUrl(),-1);
		int ret = -1;
		
		if(!TextUtils.isEmpty(ct)) {
			if(ct.startsWith("msg")) {
				// Message text begins at index 4. For msg:Done$$action:x, sep is 8, so message is
				// Done and action is action:x. A $$ found before index 4 only shows the error
				// toast.
				int sep = ct.indexOf("$$");
				if(sep < 0) {
					message = ct.substring(4);
				} else if(sep >= 4) {
					message = ct.substring(4, sep);
					action = ct.substring(sep + 2);
				} else {
					ToastUtil.show(R.string.msg_error);
				}
			} else if(ct.startsWith("action")) {
				action = ct;
			} 
			if(!TextUtils.isEmpty(message)) {
				handler.sendEmptyMessage(4501);
			} else {
				runAction(webView);
			} 
			// Any non-empty reply counts as success, even when it matched neither prefix.
			ret = 0;
		}
		
		return ret;
	}

	@Override
	public final String getActionName() {
		return "__dynamic";
	}

	private String action = null;

	void runAction(WebView webView) {
		try {
			NdAction2 ndaction = NdAction2.parse(action,"action:");
			if (ndaction != null) {
				NdAction ac = NdAction.create(getActivity(), ndaction
						.getName());
				if (ac != null) {
					ac.setActivity(getActivity());
					ac.execute(webView, ndaction, null, false);
				}
			}
		} catch (Throwable e) {
			// Any Throwable from parsing or from the nested action is logged and not rethrown.
			LogUtil.error(e);
		}
	}

}
