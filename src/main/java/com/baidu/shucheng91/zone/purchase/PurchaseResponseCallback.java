/*
 * Handles the reply to an auto-purchase action request. On code 0 with a non-empty sale list, it
 * stores the returned status for the book and type in PurchaseModeStore. It then has
 * PurchaseDialogHelper update the dialog from that status, using the parent's views, flags and
 * task.
 */
package com.baidu.shucheng91.zone.purchase;

import android.view.View;

import com.baidu.netprotocol.SaleBean;
import com.baidu.netprotocol.netreader.BDWXResponse;
import com.baidu.shucheng.ui.common.ToastUtil;
import com.baidu.shucheng91.R;
import com.baidu.shucheng91.common.data.PullListener;
import com.baidu.shucheng91.common.data.PullRequest;

class PurchaseResponseCallback implements PullListener<BDWXResponse> {
	final PurchaseActionCallback parent;

    PurchaseResponseCallback(PurchaseActionCallback parent) {
		this.parent = parent;
	}

	@Override
	public void onPulled(int requestId, BDWXResponse result, PullRequest request) {
		// Any other code, or an empty sale list, is ignored with no message; only onError shows a
		// toast and hides the container.
		if (result != null && result.getCode() == 0) {
			SaleBean ins = SaleBean.getIns(result.getResult());
			if (ins != null && ins.getPandaMulityWMLInfoList() != null && !ins.getPandaMulityWMLInfoList().isEmpty()) {
				PurchaseModeStore.getInstance().saveStatus(parent.bookId, parent.type, ins.getStatus());
				PurchaseDialogHelper.handleAutoPurchaseState(ins.getStatus(), parent.container, parent.activity,
						parent.footer, parent.callback, parent.showMessage, parent.silent, parent.bookId, parent.type,
						parent.task);
			}
		}
	}

	@Override
	public void onError(int requestId, int code, PullRequest request) {
		ToastUtil.showResource(R.string.net_error);
		if (parent.container != null) {
			parent.container.setVisibility(View.GONE);
		}
	}
}
