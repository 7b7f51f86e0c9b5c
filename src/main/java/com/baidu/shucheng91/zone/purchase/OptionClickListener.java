/*
 * Toggles the clicked view's selected state, then passes the activity, view, task, book id and
 * type to PurchaseDialogHelper.runAutoActionIfSelected, which sees the already flipped state.
 */
package com.baidu.shucheng91.zone.purchase;

import android.app.Activity;
import android.view.View;

import com.baidu.shucheng91.common.data.DataPullover;

final class OptionClickListener implements View.OnClickListener {
	
	final Activity activity;
	final DataPullover task;
	final String bookId;
	final int type;

    OptionClickListener(Activity activity, DataPullover task, String bookId, int type) {
		this.activity = activity;
		this.task = task;
		this.bookId = bookId;
		this.type = type;
	}
	
	@Override
	public void onClick(View v) {
		v.setSelected(!v.isSelected());
		PurchaseDialogHelper.runAutoActionIfSelected(activity, v, task, bookId, type);
	}
}
