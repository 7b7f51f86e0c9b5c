/*
 * Turns a chosen action into a network request. The action URL is built, given the book's restype
 * parameters, and fetched through the DataPullover as an ACT request whose reply goes to a
 * PurchaseResponseCallback. The fields are kept so that callback can read the container, footer,
 * flags and book id when the reply arrives.
 */
package com.baidu.shucheng91.zone.purchase;

import android.app.Activity;
import android.widget.LinearLayout;

import com.baidu.netprotocol.netreader.BDWXResponse;
import com.baidu.shucheng91.common.UrlBuilder;
import com.baidu.shucheng91.common.data.DataPullover;
import com.baidu.shucheng91.common.data.DataType;
import com.baidu.shucheng91.zone.ndaction.ActionCallback;
import com.baidu.shucheng91.zone.ndaction.ActionEntity;

final class PurchaseActionCallback implements ActionCallback {
	final DataPullover task;
	final String bookId;
	final int type;
	final LinearLayout container;
	final Activity activity;
	final LinearLayout footer;
	final boolean showMessage;
	final boolean silent;
	final Padding callback;

    PurchaseActionCallback(DataPullover task, String bookId, int type, LinearLayout container, Activity activity, LinearLayout footer, Padding callback, boolean showMessage, boolean silent) {
		this.task = task;
		this.bookId = bookId;
		this.type = type;
		this.container = container;
		this.activity = activity;
		this.footer = footer;
		this.callback = callback;
		this.showMessage = showMessage;
		this.silent = silent;
	}

	@Override
	public boolean onAction(int tabIndex, ActionEntity data) {
		// Without data or a task nothing is sent, but true is still returned.
		if (data != null && task != null) {
			String url = UrlBuilder.build(data.getUrl());
			url = PurchaseDialogHelper.appendRestypeParams(url, bookId, type);
			PurchaseResponseCallback callback = new PurchaseResponseCallback(this);
			task.requestData(DataType.ACT, tabIndex, url, BDWXResponse.class, null, null, callback, false);
		}
		return true;
	}
}
