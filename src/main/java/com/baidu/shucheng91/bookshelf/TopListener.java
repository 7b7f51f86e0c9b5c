package com.baidu.shucheng91.bookshelf;

/** The search row stays shown while a search is on; hiding it drops the keyboard and the field's focus. */
class TopListener implements ShowTopListener {
	private final BookSelectActivity activity;

	TopListener(BookSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean isShowingTop() {
		return activity.inSearch;
	}

	@Override
	public void onHideTop() {
		BookSelectActivity.hideSoftInput(activity);
		activity.clearSearchFocus();
	}
}
