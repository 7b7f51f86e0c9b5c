/*
 * Book cover image that tints itself with a fixed color matrix while pressed and can paint a title
 * string over the cover. Touch handling sets the pressed state on down and clears it on up or
 * cancel, and setPressed swaps the tint in or out. onDraw paints the cover text after the image,
 * sizing and placing it from the view's current width and height, so the text scales with the
 * cover.
 */
package com.baidu.shucheng91.bookshelf.newbookshelf;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class BookCoverImageView extends ImageView {

	/**
	 * Built once per view in the constructor and reused every time the view is pressed.
	 */
	private ColorMatrixColorFilter colorFilter;
	private final Paint coverTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private boolean coverTextVisible;
	private String coverText;
	private int coverTextType;

	public BookCoverImageView(Context context) {
		this(context, null);
	}

	public BookCoverImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BookCoverImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		ColorMatrix cm = new ColorMatrix();
		cm.set(new float[] { 0.8f, 0, 0, 0, 0.7f, 0, 0.8f, 0, 0, 0.7f, 0, 0,
				0.8f, 0, 0.7f, 0, 0, 0, 1.0f, 0 });
		colorFilter = new ColorMatrixColorFilter(cm);
	}

	/** A thin dark frame below and right of the cover, like a shadow. */
	public void setShadowVisible(boolean visible) {
		// 2dp converted to pixels; at density 3.0 this gives 6px of right and bottom padding,
		// which exposes that much of the background color.
		int d = visible ? Math.round(2 * getResources().getDisplayMetrics().density) : 0;
		setPadding(0, 0, d, d);
		// 0x33000000 is black at alpha 0x33, and zero is fully transparent.
		setBackgroundColor(visible ? 0x33000000 : 0);
	}

	/** Whether the book's title is drawn on the cover (a book without a cover picture of its own). */
	public void setCoverTextVisible(boolean visible) {
		coverTextVisible = visible;
		invalidate();
	}

	public void setCoverText(String text) {
		coverText = text;
		invalidate();
	}

	/** Where the title sits: 1 in the middle of the cover, any other type near its top. */
	public void setCoverTextType(int type) {
		coverTextType = type;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (coverTextVisible && coverText != null) {
			// Text size follows the width: a cover 240px wide gets 30px text, centered at x = 120.
			coverTextPaint.setTextSize(getWidth() / 8f);
			coverTextPaint.setTextAlign(Paint.Align.CENTER);
			// The y value is the text baseline, at half the height for type 1 and a quarter of the
			// height otherwise.
			canvas.drawText(coverText, getWidth() / 2f, coverTextType == 1 ? getHeight() / 2f : getHeight() / 4f,
					coverTextPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent mevent) {
		switch (mevent.getAction()) {
		case MotionEvent.ACTION_DOWN:
			setPressed(true);
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			setPressed(false);
			break;
		}

		// The superclass still receives every event, so click and long-click handling stay in
		// place alongside the tint.
		return super.onTouchEvent(mevent);
	}

	@Override
	public void setPressed(boolean pressed) {
		// The framework also calls setPressed, so the tint follows any pressed-state change, not
		// only the touches handled above.
		super.setPressed(pressed);
		if (pressed) {
			setColorFilter(colorFilter);
		} else {
			clearColorFilter();
		}
	}
}
