/*
 * Builds one cell of a detail-page tab row: a centred horizontal layout holding an icon and a
 * single-line label, filled from a StyleForm7 entry and the Bundle passed to bindData. The action
 * type parsed from the form's href picks the icon and text. Flower and egg cells show a count from
 * getDataInt and a selected or disabled state from getDataBoolean, while the other types show the
 * caption alone. The finished row goes to setFormContentView at a fixed 38dp height, or null goes
 * there when the data is not a StyleForm7 or extra is null.
 */
package com.baidu.shucheng91.zone.style.view.form;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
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
import com.baidu.shucheng91.common.BitmapUtil;
import com.baidu.shucheng91.common.view.EmojiTextHelper;
import com.baidu.shucheng91.zone.ndaction.NdActionHref;

public class MockTabFlowerEggFormView extends MockTabBaseFormView {

    public MockTabFlowerEggFormView(Context context) {
        super(context);
    }

    public MockTabFlowerEggFormView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final Enum<?> getFormStyle() {
        return MockType.DETAIL_FLOWER_EGG;
    }

    @Override
    public final <E> void bindData(E data, Bundle extra) {
        // Runs the base binding first, then builds a new row on every call, so no child views
        // carry over from an earlier bind.
        super.bindData(data, extra);
        // Stays null unless the type and extra checks below pass, and setFormContentView then
        // receives null.
        View view = null;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        FrameLayout.LayoutParams viewParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // 38dp rounded to the nearest pixel: at density 3.0 this gives 114 + 0.5, which truncates
        // to 114px.
        viewParams.height = (int) (TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 38, dm) + 0.5);
        if (null != data && data instanceof FormEntity.StyleForm
                && ((FormEntity.StyleForm) data) instanceof FormEntity.StyleForm7 && null != extra) {
            FormEntity.StyleForm7 form = (FormEntity.StyleForm7) data;
            // A missing data_index counts as 0, and index 0 takes the first-cell left padding
            // while every other index takes the regular one.
            int which = extra.getInt("data_index", 0);
            int lpadding = (int) getResources().getDimension(
                    (which == 0) ? R.dimen.mock_tab_flower_egg_lpad_first : R.dimen.mock_tab_flower_egg_lpad);
            // half of the screen width, less a 1dp divider
            int w = (dm.widthPixels - (int) (TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 1, dm) + 0.5)) / 2;
            // Despite its name, this 10dp value is used as the label's left margin and is also
            // subtracted from the text width budget below.
            int toppadding = (int) (TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 10, dm) + 0.5);
            LinearLayout linearLayout = new LinearLayout(getContext());
            view = linearLayout;
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setGravity(Gravity.CENTER);
            linearLayout.setBackgroundResource(R.drawable.mock_form_selector);
            linearLayout.setPadding(lpadding, 0, 0, 0);
            ImageView icon = new ImageView(getContext());
            icon.setScaleType(ImageView.ScaleType.FIT_XY);
            setViewFlag(icon, 16);
            linearLayout.addView(icon,
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView label = new TextView(getContext());
            label.setTextColor(getResources().getColor(R.color.black));
            label.setGravity(Gravity.CENTER);
            label.setSingleLine(true);
            label.setEllipsize(TruncateAt.END);
            label.setTextSize(16);
            setViewFlag(label, 2);
            LinearLayout.LayoutParams labelLayoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            labelLayoutParams.leftMargin = toppadding;
            linearLayout.addView(label,
                    labelLayoutParams);
            // Only the FLOWER and EGG cases set this to false, and its negation goes to the click
            // listener.
            boolean is_static = true;
            switch (NdActionHref.getUserDoType(form.href)) {
                case FLOWER:
                    is_static = false;
                    final boolean hasFlower = getDataBoolean("data_has_flower");
                    icon.setImageResource(R.drawable.icon_flower_selector);
                    // The selected state reflects whether a flower has already been given, and the
                    // selector drawable shows that state.
                    icon.setSelected(hasFlower);
                    int numFlower = getDataInt("data_num_flower");
                    String caption = getResources().getString(R.string.flower_or_egg, form.caption, String.valueOf(numFlower));
                    label.setText(EmojiTextHelper.parseEmoji(getContext(), caption));
                    // The space left for text is the half width minus padding, icon width and
                    // label margin. For example, with w 538, padding 30, icon 48 and margin 30, lw
                    // is 430. Text measuring 430px or more drops the left padding so the label
                    // gets the full width.
                    int lw = w - lpadding - BitmapUtil.getImageSize(R.drawable.icon_flower_sel).width - toppadding;
                    if (label.getPaint().measureText(label.getText().toString()) >= lw) {
                        linearLayout.setPadding(0, 0, 0, 0);
                        linearLayout.setGravity(Gravity.CENTER);
                    }
                    // After a flower is given the row is disabled, so it no longer takes clicks.
                    linearLayout.setEnabled(!hasFlower);
                    break;
                // Works the same as FLOWER but uses the egg data keys, egg drawables and the egg
                // icon width in the width budget.
                case EGG:
                    is_static = false;
                    final boolean hasEgg = getDataBoolean("data_has_egg");
                    icon.setImageResource(R.drawable.icon_egg_selector);
                    icon.setSelected(hasEgg);
                    int numEgg = getDataInt("data_num_egg");
                    String egg = getResources().getString(R.string.flower_or_egg, form.caption, String.valueOf(numEgg));
                    label.setText(EmojiTextHelper.parseEmoji(getContext(), egg));
                    int ellw = w - lpadding - BitmapUtil.getImageSize(R.drawable.icon_egg_sel).width - toppadding;
                    if (label.getPaint().measureText(label.getText().toString()) >= ellw) {
                        linearLayout.setPadding(0, 0, 0, 0);
                        linearLayout.setGravity(Gravity.CENTER);
                    }
                    linearLayout.setEnabled(!hasEgg);
                    break;
                // CHAPTER, BATCH and SHARE each show a fixed drawable and the plain caption, with
                // no count, and the row stays enabled.
                case CHAPTER:
                    icon.setImageResource(R.drawable.icon_content_selector);
                    label.setText(form.caption);
                    break;
                case BATCH:
                    icon.setImageResource(R.drawable.icon_download_selector);
                    label.setText(form.caption);
                    break;
                case SHARE:
                    icon.setImageResource(R.drawable.icon_content_share);
                    label.setText(form.caption);
                    break;
                default:
                    // Other types load form.img into the icon through the callback. With no
                    // pullover or an empty image URL, the icon is GONE and the label is centred
                    // alone.
                    if (null != drawablePullover && !TextUtils.isEmpty(form.img)) {
                        drawablePullover.pullDrawable(form.img, 0, new MockImageCallback(this, icon));
                        label.setText(form.caption);
                    } else {
                        icon.setVisibility(View.GONE);
                        label.setText(form.caption);
                    }
                    break;
            }
            setViewFlag(icon, 16);
            setViewFlag(label, 2);
            // The listener gets the row, icon, label and form, plus true only for the flower and
            // egg cells.
            linearLayout.setOnClickListener(new FormClickListener(this, linearLayout, icon,
                    !is_static, label, form));
        }
        // Called even when view is null because the data checks failed.
        setFormContentView(view, viewParams);
    }


}
