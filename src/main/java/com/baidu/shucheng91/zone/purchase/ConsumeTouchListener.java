/*
 * Reports every touch as handled, so the view it is set on swallows all touch events.
 */
package com.baidu.shucheng91.zone.purchase;

import android.view.MotionEvent;
import android.view.View;

final class ConsumeTouchListener implements View.OnTouchListener {
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
