/*
 * Relays an action result to StyleLayout: the layout, dismiss callback, cache and refresh flags
 * and latch are captured at construction. For each non-null entity, its content and URL are passed
 * to handleActionResult along with the frame count and those captured values.
 */
package com.baidu.shucheng91.zone.style.view;

import com.baidu.shucheng91.zone.ndaction.ActionCallback;
import com.baidu.shucheng91.zone.ndaction.ActionEntity;

import java.util.concurrent.CountDownLatch;

class ActionResultListener implements ActionCallback {
	final StyleLayout layout;
	final DismissCallback dismissCallback;
	final boolean keepCache;
	final boolean forceRefresh;
	final CountDownLatch latch;

	ActionResultListener(StyleLayout layout, DismissCallback dismissCallback, boolean keepCache, boolean forceRefresh, CountDownLatch latch) {
		this.layout = layout;
		this.dismissCallback = dismissCallback;
		this.keepCache = keepCache;
		this.forceRefresh = forceRefresh;
		this.latch = latch;
	}

	@Override
	public boolean onAction(int frameCount, ActionEntity action) {
		if(action != null) {
			layout.handleActionResult(frameCount, action.getContent(), dismissCallback, action.getUrl(), keepCache, forceRefresh, latch);
		}

		// Returns true even when the entity is null.
		return true;
	}
}
