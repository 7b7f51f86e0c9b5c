/*
 * Opens FavoritesActivity with show_view 0 after the base execute step. Unlike gethistory, it
 * sends no favorites_amount extra. Returns 0.
 */
package com.baidu.shucheng91.zone.ndaction;

import android.content.Intent;
import android.webkit.WebView;

import com.baidu.shucheng91.favorite.FavoritesActivity;

/**
 * 历史记录动作
 */
public class HistoryNdAction extends NdAction {
	@Override
	protected final int execute(final WebView webView,final NdAction2 na, final ActionContext context) {
		super.execute(webView, na, context);
		Intent intent =new Intent(getActivity(),FavoritesActivity.class);
		intent.putExtra("show_view", 0);
		getActivity().startActivity(intent);
		return 0;
	}
	
	@Override
	public final String getActionName() {
		return "history";
	}
}
