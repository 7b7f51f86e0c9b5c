/*
 * Replaces the showing purchase dialog with one that asks how many chapters to buy. The entry
 * field is clamped by CountLimitWatcher to the surplus chapter count. The confirm, cancel and
 * back-cancel handlers each receive this listener, so they can read its activity, saleInfo, view
 * and confirmListener.
 */
package com.baidu.shucheng91.zone.purchase;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.netprotocol.SaleBean.SaleInfo;
import com.baidu.shucheng91.R;
import com.baidu.shucheng91.common.widget.dialog.AlertDialog2;
import com.baidu.shucheng91.common.widget.dialog.AlertDialogBuilder;
import com.baidu.shucheng91.common.widget.dialog.DialogMode;

final class BuyCountClickListener implements View.OnClickListener {
	final AlertDialog2 dialog;
	final Activity activity;
	final SaleInfo saleInfo;
	final View view;
	final View.OnClickListener confirmListener;

    BuyCountClickListener(AlertDialog2 dialog, Activity activity, SaleInfo saleInfo, View view, View.OnClickListener confirmListener) {
		this.dialog = dialog;
		this.activity = activity;
		this.saleInfo = saleInfo;
		this.view = view;
		this.confirmListener = confirmListener;
	}

	@Override
	public void onClick(View v) {
		// The earlier dialog is closed first, so only the count dialog is on screen.
		if (dialog != null) {
			dialog.dismiss();
		}
		AlertDialogBuilder builder = new AlertDialogBuilder(activity);
		builder.setTitle(R.string.purcahse_dialog_title);
		LayoutInflater inflater = LayoutInflater.from(activity);
		LinearLayout countView = (LinearLayout) inflater.inflate(R.layout.panda_buy_count_layout, null);
		builder.setView(countView);
		TextView tv = (TextView) (countView.findViewById(R.id.max_count));
		// Shows the surplus chapter count with the 章 suffix, e.g. 12 becomes "12章".
		tv.setText(saleInfo.getSurplusChpCount() + "章");
		final EditText inputCount = (EditText) countView.findViewById(R.id.input_count);
		
		final CountLimitWatcher mWatcher = new CountLimitWatcher(this, saleInfo.getSurplusChpCount(), inputCount);
		inputCount.addTextChangedListener(mWatcher);

		builder.setPositiveButton("确定", new BuyCountConfirmListener(this, inputCount));
		builder.setNegativeButton("取消", new BuyCountCancelListener(this, inputCount));
		builder.setMode(DialogMode.MATCH_SCREEN_WIDTH);
		AlertDialog2 inputDialog = builder.create();
		// Outside touches cannot dismiss the dialog. Back cancels it, and BuyCountDismissListener
		// then undoes the host's waiting state as the negative button does.
		inputDialog.setCanceledOnTouchOutside(false);
		inputDialog.setOnCancelListener(new BuyCountDismissListener(this));
		inputDialog.show();
	}
}
