package com.baidu.shucheng91.bookshelf;

import android.app.Activity;
import android.graphics.Typeface;

import com.baidu.shucheng91.util.DensityUtil;

/** The shelf grid for the screen: 3 columns, as many rows of covers as the height takes below the top bar. */
class GridHelper {
	private final int rowHeight = DensityUtil.dipToPx(140.0F);
	private final int rowCount;

	GridHelper(Activity activity) {
		int height = activity.getResources().getDisplayMetrics().heightPixels - DensityUtil.dipToPx(48.0F);
		rowCount = Math.max(1, height / rowHeight);
	}

	int getColumnCount() {
		return 3;
	}

	int getRowCount() {
		return rowCount;
	}

	int getRowHeight() {
		return rowHeight;
	}

	int getNameStyle() {
		return Typeface.NORMAL;
	}
}
