/*
 * Handles the "homepage" action without a web view: it runs the base handling, asks ShuCheng to
 * send a delayed refresh, and returns 0.
 */
package com.baidu.shucheng91.zone.ndaction;

import com.baidu.shucheng91.home.ShuCheng;

public class HomePageNdAction extends NdAction {
	@Override
	protected final int executeWithoutView(NdAction2 request,
			ActionContext context, boolean isTemp) {
		super.executeWithoutView(request, context, isTemp);
		ShuCheng.sendDelayedRefresh();
		return 0;
	}
	@Override
	public final String getActionName() {
		return "homepage";
	}
}
