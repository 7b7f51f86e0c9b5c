/*
 * Draws a one-line label, optionally followed by an icon bitmap, straight onto the canvas rather
 * than through a TextView. The constructor fills in the default text, size and color, and decodes
 * the icon. The setters change text, size or color and call invalidate so that onDraw repaints.
 * onMeasure sizes the view from the stored text width, the icon width, the spacing and the
 * padding. It also stores iconTop, which onDraw reads, so a correct icon position relies on a
 * measure pass having run first. When a ColorStateList is set, onDraw takes the color from it
 * instead of the plain color.
 */
package com.baidu.shucheng91.bookshelf;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.baidu.shucheng.R;
import com.baidu.shucheng91.common.view.SuperView;
import com.baidu.shucheng91.util.DensityUtil;

public class SyncLabelView extends SuperView {

	private String text;
	private float textSize;
	private int textColor;
	private Paint textPaint;// 设置Paint画笔保存画出来的字符参数
	private int textWidth;
	/**
	 * Gap in pixels between the end of the text and the icon, converted from 2dp once and shared
	 * by all instances.
	 */
	private static final int iconSpacing = DensityUtil.dipToPx(2.0f);
	private Bitmap icon;
	private int iconWidth;
	private int iconHeight;
	private ColorStateList textColorStateList;
	private int measuredWidth;
	private int measuredHeight;
	private int iconTop;
	private boolean showIcon;

	public SyncLabelView(Context context) {
		this(context, null);
	}

	public SyncLabelView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SyncLabelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// 文字配置
		text = getResources().getString(R.string.syn_waitting);
		textSize = DensityUtil.spToPx(14.0f);
		textColor = getResources().getColor(R.color.common_red);
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setColor(textColor);
		textPaint.setTextSize(textSize);
		// 图标配置
		icon = BitmapFactory.decodeResource(getResources(),
				R.drawable.btn_sync_more);
		iconWidth = icon.getWidth();
		iconHeight = icon.getHeight();
		// Adding 0.5 before truncating rounds to the nearest pixel, so 83.6 becomes 84. onMeasure
		// reads this stored width, which comes from the default text.
		textWidth = (int) (textPaint.measureText(text) + 0.5f);
	}
	
	public void setTextColor(int color) {
		this.textColor = color;
		// The state list must be cleared because onDraw uses textColorStateList whenever it is
		// non-null.
		this.textColorStateList = null;
		invalidate();
	}

	public void setTextColor(ColorStateList colors) {
		this.textColorStateList = colors;
		invalidate();
	}

	public void setTextSize(int unit, int size) {
		textSize = TypedValue.applyDimension(unit, size, getResources()
				.getDisplayMetrics());
		textPaint.setTextSize(textSize);
		invalidate();
	}

	public void setText(String text, boolean showIcon) {
		// Null or empty text is ignored, leaving both the text and the icon flag unchanged.
		if (!TextUtils.isEmpty(text)) {
			this.text = text;
			this.showIcon = showIcon;
			invalidate();
		}
	}

	public void setText(int resId, boolean showIcon) {
		// Only positive resource ids are accepted; zero or negative ids leave the label as it was.
		if (resId > 0) {
			this.text = getResources().getString(resId);
			this.showIcon = showIcon;
			invalidate();
		}
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		// Calls that arrive while textPaint is still null, before the constructor has created it,
		// are skipped.
		if (textPaint != null) {
			textPaint.setColorFilter(cf);
			invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (this.textColorStateList != null) {
			// When pressed, the color for SELECTED_STATE_SET is used, falling back to textColor;
			// in any other state the list's default color is used.
			if (isPressed()) {
				textPaint.setColor(textColorStateList.getColorForState(
						SELECTED_STATE_SET, this.textColor));
			} else {
				textPaint
						.setColor(textColorStateList.getDefaultColor());
			}
		} else {
			textPaint.setColor(this.textColor);
		}
		float left = getPaddingLeft();
		// The baseline sits at y = textSize, measured from the view's top edge.
		canvas.drawText(this.text, left, this.textSize, textPaint);
		// The icon's x comes from measuring the current text rather than textWidth, so it follows
		// text set after construction.
		left += iconSpacing + textPaint.measureText(this.text);
		if (showIcon)
			canvas.drawBitmap(this.icon, left, this.iconTop, this.textPaint);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		this.measuredWidth = this.textWidth + this.iconWidth + iconSpacing
				+ getPaddingLeft() + getPaddingRight();
		this.measuredHeight = (int) this.textSize + getPaddingTop()
				+ getPaddingBottom();
		this.setMeasuredDimension(measuredWidth, measuredHeight);
		// Centers the icon vertically; for example, a height of 40 with an icon 20 high gives
		// iconTop = (40 - 20) >> 1 = 10.
		this.iconTop = (measuredHeight - iconHeight) >> 1;
	}
}
