/*
 * Handles the negative button of the chapter-count dialog: it hides the soft keyboard, then either
 * undoes the waiting state of a TextViewerActivity host or finishes a TROChapterActivity host.
 */
package com.baidu.shucheng91.zone.purchase;

import android.content.DialogInterface;
import android.widget.EditText;

import com.baidu.shucheng91.bookread.text.TextViewerActivity;
import com.baidu.shucheng91.util.DensityUtil;
import com.baidu.shucheng91.zone.novelzone.TROChapterActivity;

class BuyCountCancelListener implements DialogInterface.OnClickListener {
	final BuyCountClickListener owner;
	final EditText input;

    BuyCountCancelListener(BuyCountClickListener owner, EditText input) {
		this.owner = owner;
		this.input = input;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		DensityUtil.hideSoftInput(input);
		if (owner.activity != null) {
			// Any other kind of host is left untouched, and the reader object from getTd() is
			// resumed only when it exists.
			if (owner.activity instanceof TextViewerActivity) {
				TextViewerActivity tva = (TextViewerActivity) owner.activity;
				tva.hideWaiting();
				if (tva.getTd() != null) {
					tva.getTd().setWaiting(false);
					tva.getTd().resume();
				}
			} else if (owner.activity instanceof TROChapterActivity) {
				owner.activity.finish();
			}
		}
	}
}
