/*
 * A reading-progress variant of the window-ad form. Both constructors turn autoTurnNext off, set
 * 10 dip left and right offsets, and switch the inherited fields to linear layout mode. The
 * layout-params override picks one of two fixed heights, chosen by whether a next page exists.
 */
package com.baidu.shucheng91.zone.style.view.form;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

import com.baidu.netprotocol.NdDataConst.FormStyle;
import com.baidu.shucheng91.common.view.PagerMode;
import com.baidu.shucheng91.util.DensityUtil;

/**
 * 阅读进度样式
 * 
 */
public class StyleReadProgressFormView extends StyleWinAdFormView {

    public StyleReadProgressFormView(Context context) {
        super(context);
        // Neither constructor delegates to the other, so these four assignments must be kept the
        // same in both.
        autoTurnNext = false;
        leftOffset = DensityUtil.dipToPx(10.0F);
        rightOffset = DensityUtil.dipToPx(10.0F);
        layoutMode = PagerMode.LINEARITY;
    }

    public StyleReadProgressFormView(Context context, AttributeSet attrs) {
        super(context, attrs);
        autoTurnNext = false;
        leftOffset = DensityUtil.dipToPx(10.0F);
        rightOffset = DensityUtil.dipToPx(10.0F);
        layoutMode = PagerMode.LINEARITY;
    }

    @Override
    public final Enum<?> getFormStyle() {
        return FormStyle.READ_PROGRESS;
    }
    
    @Override
    protected final FrameLayout.LayoutParams createLayoutParams(boolean hasNextPage) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // The height is 134 dip when a next page exists and 155 dip otherwise. Adding 0.5 before
        // the int cast rounds the positive pixel value to the nearest whole number.
        params.height = (int) (DensityUtil.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) (hasNextPage ? 134 : 155)) + 0.5);
        return params;
    }
}
