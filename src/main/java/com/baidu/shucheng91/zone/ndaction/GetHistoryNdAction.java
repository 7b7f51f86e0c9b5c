/*
 * Opens FavoritesActivity on view 0, with favorites_amount taken from the history_amount
 * parameter, and returns 0.
 */
package com.baidu.shucheng91.zone.ndaction;

import android.content.Intent;
import android.webkit.WebView;

import com.baidu.shucheng91.favorite.FavoritesActivity;
import com.baidu.shucheng91.util.PhoneNumberUtil;

/**
 * 历史记录动作
 */
public class GetHistoryNdAction extends NdAction {
	@Override
	protected final int execute(final WebView webView,final NdAction2 na, final ActionContext context) {
		super.execute(webView, na, context);	
		String amountStr = na.getParameter("history_amount");
		int amount = 0;
		// Only a value that PhoneNumberUtil.isNumber accepts is parsed; anything else leaves the
		// amount at 0.
		if(PhoneNumberUtil.isNumber(amountStr)) {
			amount = Integer.parseInt(amountStr);
		}
		Intent intent = new Intent(getActivity(),FavoritesActivity.class);
		intent.putExtra("show_view", 0);
		intent.putExtra("favorites_amount", amount);
		getActivity().startActivity(intent);
		return 0;
	}
	
	@Override
	public final String getActionName() {
		return "gethistory";
	}
}
