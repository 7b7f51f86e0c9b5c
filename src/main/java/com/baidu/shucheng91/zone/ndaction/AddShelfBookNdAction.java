/*
 * Turns the action's URL and its save_as_file_name parameter into a DownloadData of type 17. It
 * passes that to NdActionDispatcher.addToShelf with the current activity.
 */
package com.baidu.shucheng91.zone.ndaction;

import android.webkit.WebView;

import com.baidu.shucheng91.download.DownloadData;

/**
 * 添加到书架
 */
public class AddShelfBookNdAction extends NdAction {

	@Override
	protected final int execute(final WebView webView, final NdAction2 na, final ActionContext context) {
		super.execute(webView, na, context);
		// A null action adds nothing, yet 0 is still returned.
		if (na != null) {
			String fileName = na.getParameter("save_as_file_name");
			String url = na.getUrl();
			DownloadData down = new DownloadData();
	    	down.setFileName(fileName);
	    	down.setUrl(url);
	    	down.setType(17);
	    	NdActionDispatcher.addToShelf(getActivity(), down);
		}
		return 0;
	}
	
	@Override
	protected final int executeWithoutView(final NdAction2 na, final ActionContext context, boolean root) {
		// Runs the base no-view step, then execute with a null view, which also runs the base
		// execute step. The view itself is never read.
		super.executeWithoutView(na, context, root);
		execute(null, na, context);
		return 0;
	}
	
	
	@Override
	public final String getActionName() {
		return "addshelfbook";
	}
}
