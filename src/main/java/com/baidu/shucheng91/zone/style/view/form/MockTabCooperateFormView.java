/*
 * Renders a StyleForm7 as a single full-width TextView button whose height, background and text
 * colour depend on the form's buttonType. bindData builds the view and keeps it in buttonView, so
 * updateCaption can later change only the text.
 */
package com.baidu.shucheng91.zone.style.view.form;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.netprotocol.FormEntity.StyleForm;
import com.baidu.netprotocol.FormEntity.StyleForm7;
import com.baidu.netprotocol.NdDataConst;
import com.baidu.shucheng.R;
import com.baidu.shucheng91.util.DensityUtil;
import com.baidu.shucheng91.zone.style.StyleHelper;

/**
 * 有集成协同流程的FormView
 */
public class MockTabCooperateFormView extends MockTabBaseFormView {

	/**
	 * Set only when bindData receives a StyleForm7; until then updateCaption does nothing.
	 */
	private TextView buttonView;

	public MockTabCooperateFormView(Context context) {
		this(context, null);
	}

	public MockTabCooperateFormView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final Enum<?> getFormStyle() {
		return NdDataConst.MockType.TAB_COOPERATE;
	}

	@Override
	public final <E> void bindData(E data, Bundle extras) {
		super.bindData(data, extras);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Width always fills the parent; height stays WRAP_CONTENT unless buttonType is 0 to 3.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		if (data != null && data instanceof StyleForm7) {
			int type = ((StyleForm7) data).buttonType;
			if (type == 0) {
				// Converts dp to pixels and adds 0.5 so the cast rounds to the nearest pixel; at
				// density 1.5, 31.5 dp gives 47.25, plus 0.5 is 47.75, which casts to 47.
				params.height = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45, dm) + 0.5);
			} else if (type == 1) {
				params.height = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 31.5f, dm) + 0.5);
			} else if (type == 2) {
				params.height = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 38.5f, dm) + 0.5);
				params.gravity = Gravity.CENTER_HORIZONTAL;
			} else if (type == 3) {
				params.height = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 61f, dm) + 0.5);
			}
		}
		// Stays null for data that is not a StyleForm7, and that null is what setFormContentView
		// receives.
		TextView v = null;
		if (data != null && data instanceof StyleForm) {
			StyleForm form = (StyleForm) data;

			if (null != form && form instanceof StyleForm7) {
				final StyleForm7 form7 = (StyleForm7) form;

				v = new TextView(getContext());
				// mock背景
				if (form7.buttonType == 0 || form7.buttonType == 3) {
					v.setBackgroundResource(R.drawable.mock_cooperate3_form_selector);
					v.setTextColor(getResources().getColorStateList(R.color.mock_item_text_select));
				} else if (form7.buttonType == 1) {
					// The form's own colours are used only when both the selected and normal
					// backgrounds are given; otherwise the bundled selector applies.
					if (!TextUtils.isEmpty(form7.backGroundSelect) && !TextUtils.isEmpty(form7.backGroundNormal)) {
						v.setBackgroundDrawable(StyleHelper.createSelectorDrawable(form7.backGroundSelect, form7.backGroundNormal,
								DensityUtil.dipToPx(2.5f)));
					} else {
						v.setBackgroundResource(R.drawable.mock_form_selector);
					}
					if (!TextUtils.isEmpty(form7.textNormal)) {
						v.setTextColor(StyleHelper.parseColor(form7.textNormal));
					} else {
						v.setTextColor(getResources().getColor(R.color.dark_blue));
					}
				} else if (form7.buttonType == 2) {
					v.setBackgroundResource(R.drawable.mock_cooperate2_form_selector);
					v.setTextColor(getResources().getColorStateList(R.color.mock_item_text_select));
				}
				// mock文字
				v.setGravity(Gravity.CENTER);
				v.setSingleLine(true);
				v.setTextSize(16);
				v.setText(form7.caption);
				buttonView = v;
			}
		}
		setFormContentView(v, params);
	}

	@Override
	public final <E> void updateCaption(E data, Bundle extras) {
		if (data != null && data instanceof StyleForm7 && buttonView != null) {
			buttonView.setText(((StyleForm7) data).caption);
		}
	}

}
