package com.baidu.shucheng91.bookshelf;

/** The edit bar of list mode; the picker opens none, so there is nothing to redraw. */
class EditActionMode {
	static void refresh() {
	}
}
