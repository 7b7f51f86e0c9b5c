/*
 * Receives the sale-options reply for a purchase dialog. A code-0 reply with a non-empty sale list
 * is passed, with every stored view and callback, to PurchaseDialogHelper.populateSaleList. A
 * missing bean or an empty list hides the layout through hideLayout, and a request error does the
 * same after a network toast.
 */
package com.baidu.shucheng91.zone.purchase;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.netprotocol.SaleBean;
import com.baidu.netprotocol.netreader.BDWXResponse;
import com.baidu.shucheng.ui.common.ToastUtil;
import com.baidu.shucheng91.R;
import com.baidu.shucheng91.common.data.PullListener;
import com.baidu.shucheng91.common.data.PullRequest;
import com.baidu.shucheng91.common.widget.dialog.AlertDialog2;

final class SaleResponseCallback implements PullListener<BDWXResponse> {
	final Activity activity;
	final AlertDialog2 dialog;
	final LinearLayout container;
	final int index;
	final Padding progressCallback;
	final Padding loadCallback;
	final boolean showFooter;
	final int position;
	final View.OnClickListener clickListener;
	final LinearLayout footer;

    /**
     * The argument order differs from the field order: progressCallback comes before index, and
     * position comes before showFooter.
     */
    SaleResponseCallback(Activity activity, AlertDialog2 dialog, LinearLayout container, Padding progressCallback, int index, Padding loadCallback, int position, boolean showFooter, View.OnClickListener clickListener, LinearLayout footer) {
		this.activity = activity;
		this.dialog = dialog;
		this.container = container;
		this.progressCallback = progressCallback;
		this.index = index;
		this.loadCallback = loadCallback;
		this.position = position;
		this.showFooter = showFooter;
		this.clickListener = clickListener;
		this.footer = footer;
	}
	
	@Override
	public void onPulled(int requestId, BDWXResponse result, PullRequest request) {
		// A null result or a non-zero code leaves the dialog as it is, neither filled nor hidden.
		if (result != null && result.getCode() == 0) {
			SaleBean ins = SaleBean.getIns(result.getResult());
			if (ins != null) {
				if ((null == ins.getPandaMulityWMLInfoList())
                        || ins.getPandaMulityWMLInfoList().isEmpty()) {
							PurchaseDialogHelper.hideLayout(footer, dialog);
				} else {
					PurchaseDialogHelper.populateSaleList(activity, dialog, ins, container, progressCallback, index,
							loadCallback, position, showFooter, this.clickListener, footer);
				}
			} else {
				PurchaseDialogHelper.hideLayout(footer, dialog);
			}
		}
	}

	@Override
	public void onError(int requestId, int code, PullRequest request) {
		ToastUtil.showResource(R.string.net_error);
		PurchaseDialogHelper.hideLayout(footer, dialog);
	}
}
