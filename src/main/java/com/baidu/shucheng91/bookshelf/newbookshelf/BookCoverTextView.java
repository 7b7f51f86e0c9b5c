/*
 * Draws the view's text centered within a width supplied from outside. When the text does not fit,
 * it splits it over two lines and ends the second line with an ellipsis if that line also
 * overflows. TextView's own rendering is bypassed in favor of a private Paint, whose size and
 * color are chosen by setType. Until setWidth supplies a nonzero width, nothing is drawn and the
 * measured width is padding alone, so callers must call setWidth.
 */
package com.baidu.shucheng91.bookshelf.newbookshelf;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.baidu.shucheng.R;
import com.baidu.shucheng91.util.DensityUtil;

public class BookCoverTextView extends TextView {

	private Paint textPaint = null;// 设置Paint画笔保存画出来的字符参数
	/**
	 * Target width in pixels, given through setWidth; zero means onDraw paints nothing.
	 */
	private int width = 0;
	private Context context;

	public BookCoverTextView(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.context = context;
		textPaint = new Paint();
		textPaint.setTextSize(DensityUtil.spToPx(12f));
		textPaint.setColor(context.getResources().getColor(
				R.color.bookview_cover_floder_color));
		textPaint.setTextScaleX(1.f);
		textPaint.setAntiAlias(true);
		textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.NORMAL));
	}

	@Override
	public void setWidth(int w) {
		// Stores the value for custom drawing and measuring rather than fixing the TextView's
		// width; no new layout is requested here.
		width = w;
	}

	public void setType(int type) {
		// Type 0 gets 12sp text in the folder color; any other type gets 14sp in the file color.
		if (type == 0) {
			textPaint.setTextSize(DensityUtil.spToPx(12f));
			textPaint.setColor(context.getResources().getColor(
					R.color.bookview_cover_floder_color));
		} else {
			textPaint.setTextSize(DensityUtil.spToPx(14f));
			textPaint.setColor(context.getResources().getColor(
					R.color.bookview_cover_file_color));
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (width != 0) {
			String text = getText().toString();
			int textWidth = measureTextWidth(text);
			// Text exactly as wide as the space also counts as too wide.
			if (width <= textWidth) {
				// 文字超出宽度时分两行绘制，第二行超出部分用省略号
				String text0 = "";
				int length = text.length();
				// Drops one trailing character at a time until the prefix is narrower than width;
				// with ten 10px characters and a width of 75, the loop stops at 7 characters
				// (70px).
				while (width <= textWidth) {
					length--;
					text0 = text.substring(0, length);
					textWidth = measureTextWidth(text0);
				}

				// The first line's offset is reused for the second line so both share a left edge;
				// in the example above it is (75 - 70) / 2 = 2 in integer division.
				int startx = (width - textWidth) / 2;
				canvas.drawText(text0, startx, textPaint.getTextSize(),
						textPaint);

				text0 = text.substring(length);
				// The second line may extend to the right edge, so its room is the width minus the
				// left offset.
				int lineWidth = width - startx;
				textWidth = measureTextWidth(text0);
				if (textWidth > lineWidth) {
					int length0 = text0.length();
					String ellipsizeString = "";
					// Shortens the remainder and appends three dots until the result fits within
					// lineWidth.
					while (textWidth > lineWidth) {
						length0--;
						ellipsizeString = text0.substring(0, length0) + "...";
						textWidth = measureTextWidth(ellipsizeString);
					}
					text0 = ellipsizeString;
				}

				// The second baseline sits 2.2 text sizes down, truncated to an int; with 36px
				// text it lands at 79.
				canvas.drawText(text0, startx, (int) (textPaint.getTextSize()
						* 2.2), textPaint);

			} else {
				int startx = (width - textWidth) / 2;
				canvas.drawText(text, startx, textPaint.getTextSize(),
						textPaint);
			}
		}
	}

	private int measureTextWidth(String text) {
		return (int) textPaint.measureText(text);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int PaddingLeft = getPaddingLeft();
		int PaddingTop = getPaddingTop();
		int PaddingRight = getPaddingRight();
		int PaddingBottom = getPaddingBottom();
		int needWidth = PaddingLeft + width + PaddingRight;
		// Height always reserves two lines of TextView's line height, even when the text fits on
		// one line.
		int needHeight = PaddingTop + getLineHeight() * 2 + PaddingBottom;
		setMeasuredDimension(resolveSize(needWidth, widthMeasureSpec),
				resolveSize(needHeight, heightMeasureSpec));
	}
}
