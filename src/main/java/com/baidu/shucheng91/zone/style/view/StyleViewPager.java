/*
 * ViewPager that, once given a finder type, looks for a nested ViewGroup under each touch-down and
 * registers it through setNestViewPager for the rest of the gesture. It clears that registration
 * on up or cancel.
 */
package com.baidu.shucheng91.zone.style.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import baidu.android.support.v4.view.ViewPager;

public class StyleViewPager extends ViewPager {
	
	private NestViewFinder touchHandler;
	
	public StyleViewPager(Context context) {
		super(context);
	}
	
	public StyleViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setStyleViewPagerCompat( int type ) {
		// NestViewFinderFactory maps the type to a finder; until this is called, touches go
		// straight to the ViewPager.
		touchHandler = NestViewFinderFactory.forType(type);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN: {
				if (touchHandler != null) {
					View view = getCurrentView();
					// The finder is only run when getCurrentView() returns a ViewGroup.
					if (view != null && view instanceof ViewGroup) {
						ViewGroup nestView = touchHandler.findNestView((ViewGroup) view, event);
						setNestViewPager(nestView);
					}
				}
				break;
			}
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL: {
				if (touchHandler != null) {
					// Clearing at the end of the gesture keeps an old nest view from affecting the
					// next gesture.
					setNestViewPager(null);
				}
				break;
			}
		}
		// After this bookkeeping, every event still goes through ViewPager's normal dispatch.
		return super.dispatchTouchEvent(event);
	}
}
