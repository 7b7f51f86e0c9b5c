package com.baidu.shucheng91.bookread.text.textpanel;

import com.baidu.shucheng91.common.view.PanelPadding;
import com.baidu.shucheng91.util.DensityUtil;

/** Where the reader's bars sit: the chapter bar above the text, the time/battery banner below. */
public final class TextPanelLayouts {
    private TextPanelLayouts() {
    }

    public static PanelPadding getStatePanelPadding() {
        int side = TextDraw.getConfig().padding;
        return new PanelPadding(side, DensityUtil.dipToPx(6), side, DensityUtil.dipToPx(4));
    }

    public static PanelPadding getBannerPadding() {
        int side = TextDraw.getConfig().padding;
        return new PanelPadding(side, DensityUtil.dipToPx(4), side, DensityUtil.dipToPx(6));
    }
}
