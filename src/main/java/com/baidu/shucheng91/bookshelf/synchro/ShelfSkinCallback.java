package com.baidu.shucheng91.bookshelf.synchro;

/** Finds the bookshelf, which takes a skin change along with the sync settings. */
class ShelfSkinCallback extends SkinCallback {
	ShelfSkinCallback(SynchroShelfActivity activity) {
		super(activity);
	}
}
