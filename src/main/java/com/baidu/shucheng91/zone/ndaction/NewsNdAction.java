/*
 * Handles the "news" action by building a visit action string that points at the server's news
 * links page, logging that string, and running a fresh VisitNdAction on it with the same web view.
 */
package com.baidu.shucheng91.zone.ndaction;

import android.webkit.WebView;

import com.baidu.netprotocol.netreader.NetParameters;
import com.nd.android.pandareaderlib.util.LogUtil;

public class NewsNdAction extends NdAction {

	@Override
	protected final int execute(final WebView view,
			final NdAction2 request, final ActionContext context) {
		super.execute(view, request, context);
		LogUtil.error("ndaction:visit('" + NetParameters.getServer() + "/LinksForiPhone.aspx?type=news')");
        VisitNdAction action = new VisitNdAction();
        action.setActivity(getActivity());
        // The new VisitNdAction is given this action's activity before it executes, and it runs
        // with a null context and a false flag.
        action.execute(view, NdAction2.parse("ndaction:visit('" + NetParameters.getServer() + "/LinksForiPhone.aspx?type=news')"), null, false);
		return 0;
	}

	@Override
	public final String getActionName() {
		return "news";
	}
}
