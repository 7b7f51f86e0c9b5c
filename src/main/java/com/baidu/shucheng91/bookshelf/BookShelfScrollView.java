/*
 * A ScrollView that rests at one of two vertical offsets: a normal offset (scrollDistance) and a
 * search offset (searchDistance). onInterceptTouchEvent records where a gesture starts. On
 * ACTION_UP, onTouchEvent either scrolls to the search offset after a long enough downward drag,
 * or asks ShowTopListener and scrolls to the normal offset. scrollTo replaces any y that matches
 * neither dimension resource, and trackball and key events are consumed without effect.
 */
package com.baidu.shucheng91.bookshelf;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.baidu.shucheng.R;
import com.baidu.shucheng91.util.DensityUtil;

public class BookShelfScrollView extends ScrollView {
	/**
	 * 50dp converted to pixels once, when the class is loaded.
	 */
	public final static int flingDistance = DensityUtil.dipToPx(50.0F);
	private ShowTopListener showTopListener;
	private float downY;
	int scrollDistance;
	private int searchDistance;
	private boolean scrollEnabled;
	int scrollOffset;
	private boolean editWindowShowing;
	Handler handler;

	@SuppressWarnings("deprecation")
    public BookShelfScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.scrollOffset = 0;
		this.editWindowShowing = false;
		this.scrollDistance = DensityUtil.getDimensionPixel(R.dimen.shelf_scroll_distance);
		this.searchDistance = DensityUtil.getDimensionPixel(R.dimen.shelf_search_distance);
		this.scrollEnabled = true;
		this.handler = new ScrollHandler(this);
		// Only this constructor posts ScrollInitRunnable. It runs from the view's message queue
		// after construction.
		this.post(new ScrollInitRunnable(this));
	}

	public BookShelfScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.scrollOffset = 0;
		this.editWindowShowing = false;
		this.scrollDistance = DensityUtil.getDimensionPixel(R.dimen.shelf_scroll_distance);
		this.searchDistance = DensityUtil.getDimensionPixel(R.dimen.shelf_search_distance);
		this.scrollEnabled = true;
		this.handler = new ScrollHandler(this);
	}

	public BookShelfScrollView(Context context) {
		super(context);
		this.scrollOffset = 0;
		this.editWindowShowing = false;
		this.scrollDistance = DensityUtil.getDimensionPixel(R.dimen.shelf_scroll_distance);
		this.searchDistance = DensityUtil.getDimensionPixel(R.dimen.shelf_search_distance);
		this.scrollEnabled = true;
		this.handler = new ScrollHandler(this);
	}

	public final void disableScroll() {
		this.scrollEnabled = false;
	}

	public final void enableScroll() {
		this.scrollEnabled = true;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		boolean returnVal = false;
		// While the edit window shows or scrolling is disabled, this returns false so children get
		// every event, and downY is not updated.
		if (!this.editWindowShowing && this.scrollEnabled) {
			float currY = event.getY();
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				this.downY = currY;
			}
			returnVal = super.onInterceptTouchEvent(event);
		}

		return returnVal;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean returnVal = false;
		if (this.scrollEnabled) {
			float currY = event.getY();
			// ACTION_UP is never passed to ScrollView, so its own fling does not run. For example,
			// with downY 100, up at 200 and flingDistance 150, the drag of 100 is too short, so
			// the normal-offset branch runs.
			if (event.getAction() == MotionEvent.ACTION_UP) {
				if (this.downY < currY
						&& Math.abs(currY - this.downY) > (float) flingDistance) {
					this.scrollTo(0, this.searchDistance);
				} else if (this.showTopListener == null
						|| !this.showTopListener.isShowingTop()) {
					// The top is hidden and the normal offset applied only when no listener is set
					// or the listener reports the top is not showing.
					if (this.showTopListener != null) {
						this.showTopListener.onHideTop();
					}

					this.scrollTo(0, this.scrollDistance);
				}
			} else {
				returnVal = super.onTouchEvent(event);
			}
		}

		return returnVal;
	}

	@Override
	public void scrollTo(int x, int y) {
		// The check uses the dimension resources, not the fields. A distance from
		// setScrollDistance or setSearchDistance that matches neither resource is replaced by the
		// shelf_scroll_distance resource.
		if (y != DensityUtil.getDimensionPixel(R.dimen.shelf_scroll_distance) && y != DensityUtil.getDimensionPixel(R.dimen.shelf_search_distance)) {
			super.scrollTo(x, DensityUtil.getDimensionPixel(R.dimen.shelf_scroll_distance));
		} else {
			super.scrollTo(x, y);
		}

	}

	public void setEditWindowShow(boolean editable) {
		this.editWindowShowing = editable;
	}

	@Override
	public boolean onTrackballEvent(MotionEvent event) {
		// Consumes trackball and key events so they cannot move the scroll position.
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return true;
	}

	public void setShowTopListener(ShowTopListener listener) {
		this.showTopListener = listener;
	}

	public void setScrollDistance(int distance) {
		this.scrollDistance = distance;
	}

	public void setSearchDistance(int distance) {
		this.searchDistance = distance;
	}
	
	@Override
	public void setChildrenDrawnWithCacheEnabled(boolean enabled) {
		super.setChildrenDrawnWithCacheEnabled(enabled);
	}
	
	@Override
	public void setChildrenDrawingCacheEnabled(boolean enabled) {
		super.setChildrenDrawingCacheEnabled(enabled);
	}
}
