/*
 * Draws a row of dots, one for each page of the ViewPager that the listener hands back, with the
 * current item's dot dark gray and the rest light gray. The pager is fetched again on every draw
 * and never stored. So setting the listener, or calling setPosition, only invalidates the view,
 * and the next draw reads the pager's current count and item. Nothing is drawn until a listener
 * returns a pager that has an adapter.
 */
package com.baidu.shucheng91.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import baidu.android.support.v4.view.ViewPager;

import com.baidu.shucheng91.util.DensityUtil;

/** One dot per page of the pager the listener gives; the current page's dot is filled. */
public class CircleFlowIndicator extends View {
	public interface GetViewFlowListener {
		ViewPager getViewFlow();
	}

	/**
	 * One paint serves every dot; only its color changes from dot to dot.
	 */
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * The dot radius in pixels; the gap between centers and the view's height are both four radii.
	 */
	private final int radius = DensityUtil.dipToPx(3.0F);
	private GetViewFlowListener listener;

	public CircleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setGetViewFlowListener(GetViewFlowListener listener) {
		this.listener = listener;
		invalidate();
	}

	/** The dots are drawn again for the page shown. */
	public void setPosition(int position) {
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The width follows the parent's spec, while the height is fixed at two dot diameters,
		// e.g. a 6px radius gives 24px.
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), radius * 4);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// A missing listener or pager leaves the view blank.
		ViewPager pager = listener == null ? null : listener.getViewFlow();
		if (pager == null || pager.getAdapter() == null) {
			return;
		}
		int count = pager.getAdapter().getCount();
		int step = radius * 4;
		// The row is centered: the first center sits half of the leftover width in. With width
		// 200, radius 3 (step 12) and 5 pages, the span is 48, x is 76 and the centers fall at 76
		// to 124; with 0 pages the loop draws nothing.
		float x = (getWidth() - step * (count - 1)) / 2f;
		for (int i = 0; i < count; i++) {
			paint.setColor(i == pager.getCurrentItem() ? Color.DKGRAY : Color.LTGRAY);
			canvas.drawCircle(x + step * i, getHeight() / 2f, radius, paint);
		}
	}
}
