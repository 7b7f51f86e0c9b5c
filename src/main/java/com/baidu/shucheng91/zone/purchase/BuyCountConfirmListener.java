/*
 * Confirms the chapter-count dialog by appending the entered count to the sale href, then handing
 * the view, tagged with that SaleInfo, to the original confirm listener.
 */
package com.baidu.shucheng91.zone.purchase;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.baidu.shucheng91.util.DensityUtil;

class BuyCountConfirmListener implements DialogInterface.OnClickListener {
	final BuyCountClickListener owner;
	final EditText input;

    BuyCountConfirmListener(BuyCountClickListener owner, EditText input) {
		this.owner = owner;
		this.input = input;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		DensityUtil.hideSoftInput(input);
		String count = input.getText().toString();
		// An empty field is treated as one chapter.
		if (TextUtils.isEmpty(count)) {
			count = "1";
		}
		// The count is concatenated as text onto whatever href currently holds, e.g. href + "5".
		owner.saleInfo.setHref(owner.saleInfo.getHref() + count);
		owner.view.setTag(owner.saleInfo);
		owner.confirmListener.onClick(owner.view);
	}
}
