package com.baidu.shucheng91.bookshelf;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import baidu.android.support.v4.view.k;

import com.baidu.shucheng.R;

/** The book picker's pages: each a scroll view holding a table of rows * 3 cells. */
class ShelfPagerAdapter extends k {
	private final BookSelectActivity activity;
	private final SparseArray<View> pages = new SparseArray<View>();

	ShelfPagerAdapter(BookSelectActivity activity) {
		this.activity = activity;
	}

	int getPageCount() {
		int cells = activity.gridHelper.getRowCount() * 3;
		int files = activity.fileList == null ? 0 : activity.fileList.size();
		return Math.max(1, (files + cells - 1) / cells);
	}

	View getPageView(int page) {
		View root = pages.get(page);
		return root == null ? null : root.findViewById(R.id.shelf_tablelayout);
	}

	/** Binds every built page again and lets the pager take the new page count. */
	void refresh() {
		for (int i = 0; i < pages.size(); i++) {
			BookSelectActivity.fillPage(activity, activity, (BookShelfTableLayout) getPageView(pages.keyAt(i)),
					pages.keyAt(i), activity.gridHelper);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return getPageCount();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/** Pages past a shrunk list are dropped, the others kept. */
	@Override
	public int getItemPosition(Object object) {
		int index = pages.indexOfValue((View) object);
		return index >= 0 && pages.keyAt(index) < getCount() ? POSITION_UNCHANGED : POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page = View.inflate(activity, R.layout.shelf_page, null);
		BookShelfTableLayout table = (BookShelfTableLayout) page.findViewById(R.id.shelf_tablelayout);
		pages.put(position, page);
		BookSelectActivity.fillPage(activity, activity, table, position, activity.gridHelper);
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		pages.remove(position);
		container.removeView((View) object);
	}
}
