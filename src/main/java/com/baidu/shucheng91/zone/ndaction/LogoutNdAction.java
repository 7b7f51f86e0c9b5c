/*
 * Handles the "logout" action by choosing one of three outcomes after the base handling.
 */
package com.baidu.shucheng91.zone.ndaction;

import android.webkit.WebView;

import com.baidu.shucheng.R;
import com.baidu.shucheng91.common.manager.SyncManager;
import com.baidu.shucheng.ui.common.ToastUtil;
import com.baidu.shucheng91.util.DialogUtil;
import com.baidu.shucheng91.zone.sessionmanage.SessionManager;

public class LogoutNdAction extends NdAction {

	public LogoutNdAction() {
		super();
	}

	@Override
	protected final int execute(final WebView view,
			final NdAction2 request, final ActionContext context) {
		super.execute(view, request, context);
        // An active sync blocks logout and shows a hint toast instead. Otherwise a user with
        // non-null user info gets a logout dialog built from the request URL, and anyone else gets
        // the login label toast.
        if (SyncManager.isSyncing()) {
        	ToastUtil.show(R.string.hint_syncing_by_logout);
        } else if (SessionManager.getUserInfo() != null) {
	        DialogUtil.createLogoutDialog(getActivity(), request.getUrl()).show();
        } else {
        	ToastUtil.show(R.string.login_label);
        }
		return 0;
	}

	@Override
	public final String getActionName() {
		return "logout";
	}
}
