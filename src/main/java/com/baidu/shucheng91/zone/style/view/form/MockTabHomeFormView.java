/*
 * Builds one home-tab cell: a centred horizontal row with an optional 16dp icon loaded from a URL
 * and a single-line caption, styled from a StyleForm7's background and text colour strings.
 * bindData runs the base binding, builds the row only when data is a StyleForm7 and extra is
 * non-null, and passes the row or null to setFormContentView at a 38.5dp height. bindExtra is
 * overridden with an empty body, so nothing from the extra Bundle is applied at that step.
 */
package com.baidu.shucheng91.zone.style.view.form;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.netprotocol.FormEntity;
import com.baidu.netprotocol.NdDataConst.MockType;
import com.baidu.shucheng.R;
import com.baidu.shucheng91.util.DensityUtil;
import com.baidu.shucheng91.zone.style.StyleHelper;

public class MockTabHomeFormView extends MockTabBaseFormView {

    public MockTabHomeFormView(Context context) {
        super(context);
    }

    public MockTabHomeFormView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final Enum<?> getFormStyle() {
        return MockType.TAB_HOME;
    }

    /**
     * The empty body means the base bindExtra never runs for this style, and bindData only checks
     * extra for null.
     */
    @Override
    public final <E> void bindExtra(E data, Bundle extra) {

    }

    @Override
    public final <E> void bindData(E data, Bundle extra) {
        super.bindData(data, extra);
        View view = null;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        FrameLayout.LayoutParams viewParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // At density 2.0, 38.5dp gives 77 + 0.5, which truncates to 77px.
        viewParams.height = (int) (TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 38.5f, dm) + 0.5);
        if (null != data && data instanceof FormEntity.StyleForm && ((FormEntity.StyleForm) data) instanceof FormEntity.StyleForm7 && null != extra) {
            FormEntity.StyleForm7 form = (FormEntity.StyleForm7) data;
            DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
            LinearLayout linearLayout = new LinearLayout(this.getContext());
            view = linearLayout;
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setGravity(Gravity.CENTER);
            // A selector built from the two colour strings is used only when both are non-empty,
            // with 2.5dp converted to pixels as its last argument. If either string is missing,
            // the packaged selector resource is used instead.
            if (!TextUtils.isEmpty(form.backGroundSelect) && !TextUtils.isEmpty(form.backGroundNormal)) {
                linearLayout.setBackgroundDrawable(
                        StyleHelper.createSelectorDrawable(form.backGroundSelect, form.backGroundNormal, DensityUtil.dipToPx(2.5f)));
            } else {
                linearLayout.setBackgroundResource(R.drawable.mock_form_selector);
            }
            final ImageView icon = new ImageView(this.getContext());
            icon.setScaleType(ImageView.ScaleType.FIT_XY);
            // An empty img hides the icon, so the caption centres alone. A non-empty img with no
            // pullover leaves the icon visible in its 16dp box with nothing loaded.
            if (!TextUtils.isEmpty(form.img)) {
                if (null != drawablePullover) drawablePullover.pullDrawable(form.img, 0, new MockImageCallback(this, icon));
            } else {
                icon.setVisibility(View.GONE);
            }
            LinearLayout.LayoutParams iconLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The icon is a 16dp square with a 5dp gap before the label: at density 3.0 that is
            // 48px per side and a 15px margin.
            iconLayoutParams.height = (int) (TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 16f, displayMetrics) + 0.5);
            iconLayoutParams.width = (int) (TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 16f, displayMetrics) + 0.5);
            iconLayoutParams.rightMargin = (int) (TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 5f, displayMetrics) + 0.5);
            linearLayout.addView(icon, iconLayoutParams);
            TextView label = new TextView(this.getContext());
            // The text colour is changed only when textNormal is set, otherwise the TextView keeps
            // its default colour.
            if (!TextUtils.isEmpty(form.textNormal)) label.setTextColor(StyleHelper.parseColor(form.textNormal));
            label.setGravity(Gravity.CENTER_VERTICAL);
            label.setSingleLine(true);
            // A two-character caption keeps 16sp, while a three-character or longer one drops to
            // 14sp.
            if (form.caption.length() > 2) {
                label.setTextSize(14f);
            } else {
                label.setTextSize(16f);
            }
            label.setText(form.caption);
            linearLayout.addView(label, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Receives null when the data or extra checks fail.
        setFormContentView(view, viewParams);
    }
}
