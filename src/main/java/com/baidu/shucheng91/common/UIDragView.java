/*
 * Vertical layout whose top child is hidden by negative top padding and can be pulled into view by
 * dragging down. setTopHeight stores the hidden height as a negative padding, setDragSize bounds
 * how far the padding may grow, and setTopView adds or finds the header. Touches drag only when
 * the BookshelfCallback allows it at ACTION_DOWN. onInterceptTouchEvent claims a downward move
 * while the list at child index 1 is at its top, and ACTION_UP snaps the header back to its hidden
 * position.
 */
package com.baidu.shucheng91.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

public class UIDragView extends LinearLayout {

	/**
	 * Marker for unset values.
	 */
	private final int invalidValue = -9999;
	/**
	 * Share of the finger movement that is applied to the padding.
	 */
	private final float dragRatio = 0.34f;
	private View topView = null;
	private BookshelfCallback contentCallback = null;
	
	private int dragSize = invalidValue;
	private int topHeight = invalidValue;
	private int downY = invalidValue;
	private int currentY = invalidValue;
	private boolean dragEnabled = false;
	private boolean pendingDrag = false;
	
	public UIDragView(Context context) {
		super(context);
		this.reset();
	}

	public UIDragView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.reset();
	}
	
	public void setTopView(View view, boolean hasSet) {
		this.topView = view;
		if (this.topView != null) {
			if (!hasSet) {
				this.addView(this.topView);
			}
			// Re-clamps the stored drag size now that a header exists.
			this.setDragSize(this.dragSize);
		}
	}
	
	public void setTopView(int id) {
		this.topView = this.findViewById(id);
		if (this.topView != null) {
			this.setTopView(this.topView, true);
		} else {
			LayoutInflater inflater = LayoutInflater.from(this.getContext());
			if (inflater != null) {
				this.topView = inflater.inflate(id, this, false);
				this.setTopView(this.topView, false);
			}
		}
	}
	
	
	public void setDragSize(int size) {
		// Never below the header height: after setTopHeight(100), a request of 50 becomes 100.
		// Before setTopHeight, topHeight is still -9999, so any smaller size is raised to 9999;
		// call setTopHeight first.
		this.dragSize = (size < -this.topHeight) ? -this.topHeight : size;
	}
	
	public void setTopHeight(int h) {
		// Stored negated so it can be used directly as the top padding; e.g. 100 becomes -100.
		this.topHeight = -h;
		this.applyPadding();
	}
	
	public void setContentView(BookshelfCallback callback) {
		this.contentCallback = callback;
	}
	
	private boolean canDrag() {
		return (this.contentCallback != null) ? this.contentCallback.isDragAllowed() : false;
	} 
	
	private void applyPadding() {
		this.setPadding(this.getPaddingLeft(), this.topHeight, this.getPaddingRight(), this.getPaddingBottom());
		if (this.topView != null) {
			this.topView.invalidate();
		}
		this.invalidate();
	}
	
	/**
	 * topHeight is not touched here and keeps the unset marker until setTopHeight is called.
	 */
	private void reset() {
		this.topView = null;
		this.dragSize = invalidValue;
		this.downY = invalidValue;
		this.currentY = invalidValue;
		this.dragEnabled = false;
	} 
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (this.topView == null) {
			return super.onTouchEvent(event);
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			this.downY = (int)event.getRawY();
			this.currentY = this.downY;
			this.dragEnabled = this.canDrag();
			break;
		case MotionEvent.ACTION_UP:
			// Releasing restores the padding to topHeight, hiding the header again.
			this.downY = invalidValue;
			this.currentY = invalidValue;
			this.applyPadding();
			break;
		case MotionEvent.ACTION_MOVE:
			this.currentY = (int)event.getRawY();
			int offsetY = this.currentY - this.downY;
			// Moves under 3px are ignored without updating downY, so they add up until they cross
			// the threshold.
			if ((offsetY < 3 && offsetY > -3) || !this.dragEnabled)	{
				break;
			}
			this.downY = this.currentY;
			// move the top padding by a damped share of the finger movement, clamped to the drag range
			int paddingTop = (int)(this.getPaddingTop() + dragRatio * offsetY);
			if ((paddingTop - this.topHeight) > this.dragSize) {
				paddingTop = this.dragSize + this.topHeight;
			} else if (paddingTop < this.topHeight) {
				paddingTop = this.topHeight;
			}
			this.setPadding(getPaddingLeft(), paddingTop, getPaddingRight(), getPaddingBottom());
			
			if (this.topView != null) {
				this.topView.invalidate();
			}
			this.invalidate();
			return true;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (this.topView == null) {
			return super.onInterceptTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			this.downY = (int)ev.getRawY();
			this.currentY = this.downY;
			this.dragEnabled = this.canDrag();
			break;
		case MotionEvent.ACTION_UP:
			this.downY = invalidValue;
			this.currentY = invalidValue;
			break;
		case MotionEvent.ACTION_MOVE:
			this.currentY = (int)ev.getRawY();
			// Only a downward move of at least 5px is considered; upward moves are never
			// intercepted.
			if (this.currentY - this.downY >= 5 && this.dragEnabled) {
				this.downY = this.currentY;
				
				try {
					// intercept only while the list is scrolled to its top
					ListView list = (ListView)this.getChildAt(1);		
					if (list != null) {
						View listChild;	
						listChild = list.getChildAt(0);					
						return list.getFirstVisiblePosition() == 0 && listChild.getTop() == 0;
					} else {
						return true;
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				return true;
			}
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}
	
}
