/*
 * Single-line book name that paints its text with its own Paint and shortens it in the middle with
 * an ellipsis to fit the given width. For an unread book, it also draws the noread_circle_red
 * bitmap to the left and reserves room for it. Nothing is drawn until setWidth supplies a nonzero
 * width. The bitmap is loaded once and shared through a static field.
 */
package com.baidu.shucheng91.bookshelf.newbookshelf;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.baidu.shucheng.R;
import com.baidu.shucheng91.util.DensityUtil;

public class BookNameTextView extends TextView {

	private Paint textPaint = null;// 设置Paint画笔保存画出来的字符参数
	private int width = 0;
	private String text = null;
	private boolean isRead;
	/**
	 * Static, so it is loaded by the first instance from that instance's resources and then reused
	 * by all later instances.
	 */
	private static Bitmap circleBitmap = null;
	private Context context;

	public BookNameTextView(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.context = context;
		textPaint = new Paint();
		// The size is copied from the TextView's text size once, at construction.
		textPaint.setTextSize(getTextSize());
		textPaint.setColor(context.getResources().getColor(
				R.color.bookview_bookname_color));
		textPaint.setTextScaleX(1.f);
		textPaint.setAntiAlias(true);
		textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));

		if (circleBitmap == null) {
			Resources resources = context.getResources();
			BitmapDrawable bd = (BitmapDrawable) resources
					.getDrawable(R.drawable.noread_circle_red);
			circleBitmap = bd.getBitmap();
		}

		setSingleLine(true);
	}

	@Override
	public void setWidth(int w) {
		width = w;
	}

	public void setIsRead(boolean read) {
		isRead = read;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (width != 0) {
			String text = getText().toString();
			// Read books get the full width; unread books give up p pixels (10dp) on the left for
			// the bitmap.
			if (isRead) {
				text = ellipsizeText(text, width);
				canvas.drawText(text, 0, textPaint.getTextSize(), textPaint);
			} else {
				int p = DensityUtil.dip2px(context, 10f);
				text = ellipsizeText(text, width - p);
				// The bitmap's top sits half a text size down, while the text baseline sits a full
				// text size down.
				canvas.drawBitmap(circleBitmap, 0, textPaint.getTextSize() / 2,
						textPaint);
				canvas.drawText(text, p, textPaint.getTextSize(), textPaint);
			}

		}
	}

	// 超出宽度时从中间开始省略
	private String ellipsizeText(String text, int maxWidth) {
		int textWidth = measureTextWidth(text);
		if (textWidth > maxWidth) {
			String text0 = "";
			// Cutting starts at the middle, rounded up, so a 7-character name gives start = end =
			// 4.
			int start = (int) Math.ceil(text.length() / 2.);
			int end = start;

			while (textWidth > maxWidth) {
				// The side that grows alternates: when start + end is even, one more character
				// before the cut is dropped, otherwise one after it. From 4,4 the cut becomes 3,4,
				// then 3,5, then 2,5, then 2,6.
				if ((start + end) % 2 == 0)
					start--;
				else
					end++;

				text0 = text.substring(0, start) + "..."
						+ text.substring(end);
				textWidth = measureTextWidth(text0);
			}

			text = text0;
		}
		return text;
	}

	private int measureTextWidth(String text) {
		return (int) textPaint.measureText(text);
	}
}
