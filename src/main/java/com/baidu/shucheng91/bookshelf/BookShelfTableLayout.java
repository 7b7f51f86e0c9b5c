package com.baidu.shucheng91.bookshelf;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TableLayout;

/** One shelf page: rows of book cells, with the grid's size and the view a dragged cover is drawn in. */
public class BookShelfTableLayout extends TableLayout {
	boolean libRoot;
	int colCount;
	int rowCount;
	int itemCount;
	ImageView drawView;

	public BookShelfTableLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setLibRoot(boolean libRoot) {
		this.libRoot = libRoot;
	}

	public void setColCount(int colCount) {
		this.colCount = colCount;
	}

	public void setRowCount(int rowCount) {
		this.rowCount = rowCount;
	}

	public void setItemCount(int itemCount) {
		this.itemCount = itemCount;
	}

	public void setDrawView(ImageView drawView) {
		this.drawView = drawView;
	}
}
