/*
 * Maps a rank number to a badge style, then a style to its background colour and text colour
 * resources. The three medal styles share one text colour, while GRAY and NONE both use black
 * text.
 */
package com.baidu.shucheng91.zone.style.view;

import com.baidu.shucheng.R;

/** The look of a hero's rank badge: the first three ranks have their own colours. */
public enum HintStyle {
    NONE, GRAY, GOLD, SILVER, BRONZE;

    /**
     * Any rank other than 1 to 3, such as 0, 4 or a negative number, gets GRAY. NONE is never
     * returned here.
     */
    public static HintStyle fromStar(int star) {
        switch (star) {
            case 1:
                return GOLD;
            case 2:
                return SILVER;
            case 3:
                return BRONZE;
            default:
                return GRAY;
        }
    }

    /**
     * NONE has no colour of its own and falls to the default branch, so it draws the same gray as
     * GRAY.
     */
    public static int getBackgroundRes(HintStyle style) {
        switch (style) {
            case GOLD:
                return R.color.hero_hint_gold;
            case SILVER:
                return R.color.hero_hint_silver;
            case BRONZE:
                return R.color.hero_hint_bronze;
            default:
                return R.color.hero_hint_gray;
        }
    }

    public static int getTextColorRes(HintStyle style) {
        return style == GRAY || style == NONE ? R.color.uniform_black : R.color.hero_hint_text;
    }
}
