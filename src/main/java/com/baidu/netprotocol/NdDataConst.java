package com.baidu.netprotocol;

/** The kinds that the server's style-form data names: form styles, mock tabs, image kinds and the like. */
public class NdDataConst {

    /** How a form of a style page is drawn. */
    public enum FormStyle {
        COMMENT, COMMENT_APPROVE, DETAIL_HASTEN, DETAIL_HERO, DETAIL_WEB, LINEAR_SCROLLING, OPT_WIDGET_BUTTON,
        PUSH_STATUS, PYH_CONTENT, RANK_LIST, READ_PROGRESS, TOP_IMG, WIN_AD, WIN_EDIT, WIN_MESSAGE, WIN_MIX
    }

    /** The kind of a mock (widget) form. */
    public enum MockType {
        DETAIL_COMMENT_REWARD, DETAIL_FLOWER_EGG, DETAIL_RPRCO, PYH_BAR, TAB_ASSORT, TAB_COOPERATE, TAB_HOME,
        ZERO_SCREEN_RECTANGLE, ZERO_SCREEN_SQUARE
    }

    /** What a user's tap on a form asks for. */
    public enum FrameUserDoType {
        NONE, FLOWER, EGG, CHAPTER, BATCH, REVERT_COMMENT, PYH_COMMENT, REWARD_COMMENT, PYH_REWARD, COMMEND,
        PYH_COMMEND, SHARE
    }

    public enum AnimateType {
        TO_LEFT, TO_RIGHT
    }

    public enum HeroAreaType {
        HERO, HERO_MORE, HERO_MORE_INFO
    }

    public enum CheckFlag {
        CHECK
    }

    public enum SelectModel {
        RADIO
    }

    public enum ImgType {
        APP_LOGO, BOOK_COVER, NEWS_COVER
    }

    public enum AlignType {
        LEFT
    }

    /** A user's gender; value is the index into the gender names. */
    public enum USexy {
        MALE(0), FEMALE(1), SECRET(2);

        public final int value;

        USexy(int value) {
            this.value = value;
        }

        public static USexy toUSexy(int value) {
            for (USexy sexy : values()) {
                if (sexy.value == value) {
                    return sexy;
                }
            }
            return SECRET;
        }
    }
}
