/*
 * Sets each loaded drawable as the cover of the captured StyleBookCoverView, skipping any that
 * BitmapUtil.isInvalid rejects and leaving the old cover.
 */
package com.baidu.shucheng91.zone.style.view;

import android.graphics.drawable.Drawable;

import com.baidu.shucheng91.common.BitmapUtil;
import com.baidu.shucheng91.common.image.ImageLoadCallback;

class BookCoverLoadListenerAlt implements ImageLoadCallback {
	final StyleBookCoverView bookCoverView;

	BookCoverLoadListenerAlt(StyleBookCoverView bookCoverView) {
		this.bookCoverView = bookCoverView;
	}

	@Override
	public void onImageLoaded(int id, Drawable d, String url) {
		if (!BitmapUtil.isInvalid(d)) {
			bookCoverView.setBookCover(d);
		}
	}
}
