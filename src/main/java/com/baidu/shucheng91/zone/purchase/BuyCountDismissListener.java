/*
 * Handles the chapter-count dialog being cancelled, such as by Back, like its negative button
 * does, except that the soft keyboard is not hidden here. A TextViewerActivity host has its
 * waiting state cleared and reading resumed, and a TROChapterActivity host is finished.
 */
package com.baidu.shucheng91.zone.purchase;

import android.content.DialogInterface;

import com.baidu.shucheng91.bookread.text.TextViewerActivity;
import com.baidu.shucheng91.zone.novelzone.TROChapterActivity;

class BuyCountDismissListener implements DialogInterface.OnCancelListener {
	final BuyCountClickListener owner;

    BuyCountDismissListener(BuyCountClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (owner.activity != null) {
			if (owner.activity instanceof TextViewerActivity) {
				TextViewerActivity tva = (TextViewerActivity) owner.activity;
				tva.hideWaiting();
				if (tva.getTd() != null) {
					tva.getTd().setWaiting(false);
					tva.getTd().resume();
				}
			}  else if (owner.activity instanceof TROChapterActivity) {
				owner.activity.finish();
			}
		}
	}
}
