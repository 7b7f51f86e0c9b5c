/*
 * Shows the help file that HelpManager picks for this activity, or a toast when that file does not
 * exist. Returns 0 either way.
 */
package com.baidu.shucheng91.zone.ndaction;

import android.webkit.WebView;

import com.baidu.shucheng.R;
import com.baidu.shucheng.ui.common.ToastUtil;
import com.baidu.shucheng91.util.help.HelpManager;

/**
 * 帮助动作
 */
public class HelpNdAction extends NdAction {
	@Override
	protected final int execute(final WebView webView,final NdAction2 na, final ActionContext context) {
		super.execute(webView, na, context);
		String file_name = HelpManager.getHelpFileName(getActivity());
		if(HelpManager.isHelpFileExist(file_name, getActivity())) {
			HelpManager.showHelp(getActivity(),file_name);
		} else {
			ToastUtil.show(R.string.help_not_exist);
		}
		
		return 0;
	}	
	
	@Override
	public final String getActionName() {
		return "help";
	}

}
