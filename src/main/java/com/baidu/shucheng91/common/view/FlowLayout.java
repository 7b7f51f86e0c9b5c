/*
 * Lays out children left to right in rows, starting a new row when the next child would pass the
 * right padding edge or when the previous child's FlowLayoutParams has breaksLine set. onMeasure
 * computes every child's top-left corner and stores it in that child's FlowLayoutParams x and y,
 * and onLayout only reads those values back, so positions are correct only after a measure pass.
 * The gaps between columns and rows default to 15dp and can be changed with the setters.
 */
package com.baidu.shucheng91.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

public class FlowLayout extends ViewGroup {

	/**
	 * Both gaps are 15dp converted to pixels and rounded by adding 0.5 before truncation, e.g.
	 * 15dp at density 2 gives 30.
	 */
	private int horizontalSpacing = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics())+0.5f);
	private int verticalSpacing = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics())+0.5f);

	@Override
	protected LayoutParams generateDefaultLayoutParams() {
		return new FlowLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	protected LayoutParams generateLayoutParams(LayoutParams p) {
		return new FlowLayoutParams(p.width, p.height);
	}

	public FlowLayout(Context context) {
		this(context, null);
	}

	public FlowLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setHorizontalSpacing(int spacing) {
		this.horizontalSpacing = spacing;
	}

	public void setVerticalSpacing(int spacing) {
		this.verticalSpacing = spacing;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
		// Wrapping happens only when the parent gives a width bound; with an UNSPECIFIED width
		// every child stays on the first row.
		boolean skipDirty = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;

		int paddingLt = getPaddingLeft();
		int paddingTp = getPaddingTop();
		int paddingRt = getPaddingRight();
		int paddingBm = getPaddingBottom();

		int topOffset = paddingTp;
		int maxHeightInLine = 0;
		int wideOffset = paddingLt;
		boolean wideDirty = false;
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			View view = getChildAt(i);
			measureChild(view, widthMeasureSpec, heightMeasureSpec);

			// Example with width 300, no padding, 15 px spacing and three 100 px children: offsets
			// 0 and 115 fit, but the third at 230 would end at 330 > 300, so it moves to a new row
			// at x 0.
			boolean skipLine = skipDirty
					&& (wideDirty || wideOffset + view.getMeasuredWidth() + paddingRt > maxWidth);
			if (skipLine && skipDirty) {// 需要换行
				wideOffset = paddingLt;
			}
			if (skipLine) {
				topOffset = topOffset + maxHeightInLine + verticalSpacing;
			}
			maxHeightInLine = skipLine ? 0 : maxHeightInLine;

			FlowLayoutParams params = (FlowLayoutParams) view.getLayoutParams();
			params.x = wideOffset;
			params.y = topOffset;

			// breaksLine is read after this child is placed, so it forces the child after this one
			// onto a new row.
			wideDirty = params.breaksLine;

			wideOffset = wideOffset + view.getMeasuredWidth() + horizontalSpacing;
			maxHeightInLine = Math.max(maxHeightInLine, view.getMeasuredHeight());
		}// 结束for循环
		int width = resolveSize(maxWidth, widthMeasureSpec);
		// Height is the last row's top plus its tallest child plus bottom padding; width is taken
		// from the spec size, not from the widest row.
		int height = resolveSize(topOffset + maxHeightInLine + paddingBm, heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			View view = getChildAt(i);
			FlowLayoutParams params = (FlowLayoutParams) view.getLayoutParams();
			view.layout(params.x, params.y, params.x + view.getMeasuredWidth(), params.y
					+ view.getMeasuredHeight());
		}
	}

	@Override
	protected boolean checkLayoutParams(LayoutParams p) {
		// Returning false for other params types makes ViewGroup convert them through
		// generateLayoutParams, which keeps the casts in onMeasure and onLayout valid; only width
		// and height carry over.
		return p instanceof FlowLayoutParams;
	}
}
