package com.baidu.shucheng91.bookshelf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/** A folder opens; a book is the pick: its path goes back to the caller ("path") and the picker closes. */
class ItemClickHandler implements View.OnClickListener {
	private final BookSelectActivity activity;

	ItemClickHandler(BookSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!(v.getTag() instanceof ItemTag)) {
			return;
		}
		ItemTag tag = (ItemTag) v.getTag();
		if (tag.getFile().isDirectory()) {
			BookSelectActivity.openFolder(activity, tag.getIndex());
		} else {
			activity.setResult(Activity.RESULT_OK, new Intent().putExtra("path", tag.getFile().getAbsolutePath()));
			activity.finish();
		}
	}
}
