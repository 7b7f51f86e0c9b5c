/*
 * Finishes a style data load for StyleLayout.
 */
package com.baidu.shucheng91.zone.style.view;

import com.baidu.shucheng.ui.common.ToastUtil;
import com.baidu.shucheng91.R;
import com.baidu.shucheng91.zone.style.StyleData;
import com.baidu.shucheng91.zone.style.StyleDataCallback;

class StyleLoadCallback implements StyleDataCallback {
	final StyleLayout layout;

	StyleLoadCallback(StyleLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onSuccess(StyleData style) {
		// Only a result still matching the layout's current data is shown and broadcast.
		if(style == layout.currentStyleData) {
			layout.showStyleData(style);
			layout.notifyStyleData(style);
		}

		// loading is cleared on every success; onFailure only shows a toast.
		layout.loading = false;
	}

	@Override
	public void onFailure(StyleData style) {
		ToastUtil.showResource(R.string.style_data_err);
	}
}
