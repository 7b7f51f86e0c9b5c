/*
 * Handles the "share" action by first ensuring a login, with a ShareLoginCallback that holds this
 * action and the request; neither path calls the base handling. checkPermissionAndShare builds a
 * location permission request for the action's activity. When that request is valid, it is made
 * with a SharePermissionCallback carrying the same action and request.
 */
package com.baidu.shucheng91.zone.ndaction;

import android.webkit.WebView;

import com.baidu.shucheng91.permission.PermissionRequest;
import com.baidu.shucheng91.permission.PermissionRequestBuilder;
import com.baidu.shucheng91.permission.PermissionType;
import com.baidu.shucheng91.zone.account.LoginManager;

public class ShareNdAction extends NdAction {

	public ShareNdAction() {
		super();
	}

	@Override
	protected final int execute(final WebView view, 
			final NdAction2 request, final ActionContext context) {
		return executeWithoutView(request, context, false);
	}

	@Override
	protected final int executeWithoutView(final NdAction2 request, 
			final ActionContext context, final boolean isTemp) {
		LoginManager.getInstance().ensureLogin(getActivity(), new ShareLoginCallback(this, request));
		return 0;
	}

	// Asks for the location permission before sharing.
	static void checkPermissionAndShare(ShareNdAction action, NdAction2 request) {
		PermissionRequestBuilder builder = new PermissionRequestBuilder(action.getActivity());
		builder.addPermission(PermissionType.LOCATION);
		PermissionRequest permissionRequest = builder.build();
		// When the permission request is invalid, no request is made and the permission callback
		// is never reached.
		if (permissionRequest.isValid()) {
			permissionRequest.request(new SharePermissionCallback(action, request));
		}
	}

	/**
	 * Empty hook; calling it has no effect.
	 */
	static void onShareDone() {
	}

	@Override
	public final String getActionName() {
		return "share";
	}
}
