package com.baidu.shucheng91.bookshelf;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import android.support.v4.view.PagerAdapter;

import com.baidu.shucheng.R;

/** The book picker's (or the shelf's) pages: each a scroll view holding a table of rows * 3 cells. */
class ShelfPagerAdapter extends PagerAdapter {
	private final BookSelectActivity activity;
	private final BookShelfActivity shelf;
	private final SparseArray<View> pages = new SparseArray<View>();

	ShelfPagerAdapter(BookSelectActivity activity) {
		this.activity = activity;
		this.shelf = null;
	}

	ShelfPagerAdapter(BookShelfActivity shelf) {
		this.activity = null;
		this.shelf = shelf;
	}

	int getPageCount() {
		int cells = (shelf != null ? shelf.mLayoutCalc : activity.gridHelper).getRowCount() * 3;
		java.util.List<?> list = shelf != null ? shelf.mFileList : activity.fileList;
		int files = list == null ? 0 : list.size();
		return Math.max(1, (files + cells - 1) / cells);
	}

	View getPageView(int page) {
		View root = pages.get(page);
		return root == null ? null : root.findViewById(R.id.shelf_tablelayout);
	}

	/** Pages from the first to the last one the pager may have built. */
	int getCachedPageCount() {
		return getPageCount();
	}

	View getCurrentPageView() {
		return getPageView(shelf.mViewPager.getCurrentItem());
	}

	/** Back on screen: the pages show the list as it is now. */
	void resume() {
		refresh();
	}

	/** Off screen: queued cover loads are dropped. */
	void pause() {
		if (shelf.mCoverLoader != null) {
			shelf.mCoverLoader.clear();
		}
	}

	void release() {
		pages.clear();
	}

	/** Binds every built page again and lets the pager take the new page count. */
	void refresh() {
		for (int i = 0; i < pages.size(); i++) {
			fillPage(pages.keyAt(i));
		}
		notifyDataSetChanged();
	}

	private void fillPage(int position) {
		BookShelfTableLayout table = (BookShelfTableLayout) getPageView(position);
		if (shelf != null) {
			BookShelfActivity.fillPage(shelf, shelf, table, position, shelf.mLayoutCalc);
		} else {
			BookSelectActivity.fillPage(activity, activity, table, position, activity.gridHelper);
		}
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
		View page = View.inflate(container.getContext(), R.layout.shelf_page, null);
		pages.put(position, page);
		if (shelf != null) {
			page.setOnTouchListener(shelf.mTouchListener);
			page.findViewById(R.id.search_text).setOnClickListener(shelf.mTopClickListener);
			page.findViewById(R.id.img_logo).setOnClickListener(shelf.mSearchClickListener);
		}
		fillPage(position);
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		pages.remove(position);
		container.removeView((View) object);
	}
}
