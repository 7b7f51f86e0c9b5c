/*
 * Handles the "setting" action by starting the SettingOther activity from the current activity
 * after the base handling; the activity must be non-null.
 */
package com.baidu.shucheng91.zone.ndaction;

import android.content.Intent;
import android.webkit.WebView;

import com.baidu.shucheng91.setting.SettingOther;

public class SettingNdAction extends NdAction {

	@Override
	protected final int execute(final WebView view,
			final NdAction2 request, final ActionContext context) {
		super.execute(view, request, context);
        Intent intent = new Intent(getActivity(), SettingOther.class);
        getActivity().startActivity(intent);
		return 0;
	}

	@Override
	public final String getActionName() {
		return "setting";
	}
}
