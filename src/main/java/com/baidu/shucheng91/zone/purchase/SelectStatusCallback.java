/*
 * Settles an option view after its action completes. Success and failure alike hide the base
 * loading indicator and set the view's selected state to the new status the action reports.
 */
package com.baidu.shucheng91.zone.purchase;

import android.app.Activity;
import android.view.View;

import com.baidu.shucheng91.zone.ndaction.NdActionData;
import com.baidu.shucheng91.zone.ndaction.ActionResultListener;

final class SelectStatusCallback implements ActionResultListener {
	final Activity activity;
	final View view;

    SelectStatusCallback(Activity activity, View view) {
		this.activity = activity;
		this.view = view;
	}
	
	@Override
	public void onActionSuccess(NdActionData data) {
		updateSelected(data);
	}

	@Override
	public void onActionFail(NdActionData data) {
		updateSelected(data);
	}

	private void updateSelected(final NdActionData data) {
		PurchaseDialogHelper.hideBaseLoading(activity);
		if (view != null) {
			view.setSelected(data.isActionNewStatus);
		}
	}
}
