/*
 * Feeds callbacks into StyleLayout: new style data becomes the layout's current data and is then
 * shown, and hasMore goes to setMoreFun.
 */
package com.baidu.shucheng91.zone.style.view;

import com.baidu.shucheng91.zone.style.StyleData;

class StyleLayoutListenerImpl implements StyleLayoutListener {
	final StyleLayout layout;

	StyleLayoutListenerImpl(StyleLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onStyleData(StyleData style) {
		layout.currentStyleData = style;
		layout.showStyleData(layout.currentStyleData);
	}

	@Override
	public void onMoreFunChanged(boolean hasMore) {
		layout.setMoreFun(hasMore);
	}
}
