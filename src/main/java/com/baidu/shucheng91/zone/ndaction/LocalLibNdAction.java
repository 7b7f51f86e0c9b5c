/*
 * Handles the "locallib" action: after the base handling it records statistics event 4 and starts
 * the FileBrowser activity from the current activity, which must be non-null.
 */
package com.baidu.shucheng91.zone.ndaction;

import android.content.Intent;
import android.webkit.WebView;

import com.baidu.shucheng91.browser.filebrowser.FileBrowser;
import com.baidu.shucheng91.common.statistics.StatisticsHelper;

public class LocalLibNdAction extends NdAction {

	@Override
	protected final int execute(final WebView view,
			final NdAction2 request, final ActionContext context) {
		super.execute(view, request, context);
		StatisticsHelper.onEvent(4);
        Intent intent = new Intent(getActivity(), FileBrowser.class);
        getActivity().startActivity(intent);
		return 0;
	}

	@Override
	public final String getActionName() {
		return "locallib";
	}
}
