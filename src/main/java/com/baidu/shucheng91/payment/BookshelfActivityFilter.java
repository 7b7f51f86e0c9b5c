/*
 * Activity filter that matches only a non-null activity reporting the bookshelf activity type; it
 * is built with a purchase hint activity.
 */
package com.baidu.shucheng91.payment;

import com.baidu.shucheng91.ActivityType;
import com.baidu.shucheng.ui.frame.BaseActivity;
import com.baidu.shucheng91.common.ActivityFilter;

class BookshelfActivityFilter implements ActivityFilter {
	final PurchaseHintActivity activity;

	BookshelfActivityFilter(PurchaseHintActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean accept(BaseActivity activity) {
		return activity != null && activity.getActivityType() == ActivityType.bookshelf;
	}
}
