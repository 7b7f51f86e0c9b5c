package com.baidu.shucheng91.bookshelf;

/** Tells BookShelfScrollView whether the shelf's top area is showing and when it is hidden. */
public interface ShowTopListener {
	boolean isShowingTop();

	void onHideTop();
}
