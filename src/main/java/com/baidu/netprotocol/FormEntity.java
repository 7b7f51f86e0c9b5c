/*
 * A serializable model of one form on a style page. The form carries its style and captions plus a
 * list of items, and each item is a StyleForm subclass whose fields match one kind of display.
 * Items are read by index through getStyleForm. Every subclass inherits the style and link held in
 * StyleForm, and some nest further data, such as child comments in StyleForm9 or hasten entries in
 * StyleForm11.
 */
package com.baidu.netprotocol;

import java.io.Serializable;
import java.util.ArrayList;

/** One form of a style page as the server sends it: its style, caption and the items it shows. */
public class FormEntity implements Serializable {

    /**
     * This is the style of the whole form, and each item also has its own formStyle.
     */
    public NdDataConst.FormStyle style;
    public String caption;
    public String subCaption;
    public String tabButtonCaption;
    public String listButtonAction;
    /**
     * recordCount is a separate number and is not kept in step with the size of dataItemList.
     */
    public int recordCount;
    public int rowCol;
    /**
     * This list may be null, and getStyleForm handles that case.
     */
    public ArrayList<StyleForm> dataItemList;

    /** The item at index, or null when there is none. */
    public StyleForm getStyleForm(int index) {
        // Returns null for a null list or an index out of range. With three items, indexes 0 to 2
        // return items, while -1 and 3 return null.
        return dataItemList != null && index >= 0 && index < dataItemList.size() ? dataItemList.get(index) : null;
    }

    /** An item of a form; the motion URL is where a tap on it leads. */
    public static class StyleForm implements Serializable {
        /**
         * Every item kind below inherits these fields, so any item can report its style and its
         * link.
         */
        public NdDataConst.FormStyle formStyle;
        public String href;

        public NdDataConst.FormStyle getFormStyle() {
            return formStyle;
        }

        /**
         * Returns the same value as href and consults no other field.
         */
        public String getMotionUrl() {
            return href;
        }
    }

    /** A banner picture. */
    public static class StyleForm1 extends StyleForm {
        public String img;
        public String title;
        public int timer;
        public boolean canNotChange;
    }

    public static class StyleForm4 extends StyleForm {
        public String title;
        public String img;
        public int showType;
        public String backGroundHref;
        public String rightImg;
        public String rightImgText;
        public String introduce;
        public int imgType;
        public String star;
    }

    /** A text block. */
    public static class StyleForm5 extends StyleForm {
        public String title;
        public String subTitle;
        public String introduce;
        public String innerHtml;
        public String backGroundColor;
        public int maxRows;
    }

    /** A button of a widget or tab form. */
    public static class StyleForm7 extends StyleForm {
        public String resID;
        /**
         * Enum fields such as checkFlag and mockType serialize by constant name, so renaming a
         * constant breaks data that was saved earlier.
         */
        public NdDataConst.CheckFlag checkFlag;
        public String caption;
        public String img;
        public int buttonType;
        public NdDataConst.MockType mockType;
        public String backGroundNormal;
        public String backGroundSelect;
        public String textNormal;
    }

    /** A book's detail head. */
    public static class StyleForm8 extends StyleForm {
        public String resId;
        public String title;
        public String img;
        public String titleMessage;
        public String star;
        public String priceIcon;
        public String bookOtherInfo;
        public String oldPandaResType;
        public String collectAction;
        public boolean hasCollect;
        public boolean hasFlower;
        public boolean hasEgg;
        public int flowerNum;
        public int eggNum;
    }

    /** A comment. */
    public static class StyleForm9 extends StyleForm {
        public String commentId;
        public String commentTitle;
        public String userName;
        public String userNameHref;
        public String subTitle;
        public String content;
        public String img;
        public NdDataConst.ImgType imgType;
        public String bookHref;
        public String replyHref;
        public String statInfo;
        public String rightInfo;
        public int maxRows;
        public int score;
        public int msgCount;
        public int upCount;
        public int rewardCoin;
        public boolean isUp;
        public boolean hasUpVote;
        public boolean isClub;
        public boolean isCommentDetail;
        /**
         * Child items have the same shape as this one, so comments can nest to any depth. The list
         * may be null.
         */
        public ArrayList<StyleForm9> childList;
    }

    /** A hero-list entry. */
    public static class StyleForm10 extends StyleForm {
        public NdDataConst.HeroAreaType heroAreaType;
        public String img;
        public String userAccount;
        public String userNameHref;
        public String heroLevelImg;
        public int heroStar;
        public String statInfo;
        public String rightInfo;
    }

    /** The hasten (urge) figures of a book. */
    public static class StyleForm11 extends StyleForm {
        /**
         * Unlike the other items, this one holds a list of HastenInfo entries rather than single
         * fields.
         */
        public ArrayList<HastenInfo> childList;

        /**
         * HastenInfo is serializable in its own right, so the list can travel with the form.
         */
        public static class HastenInfo implements Serializable {
            public String length;
            public String message;
            public int ticket;
        }
    }

    /** A scrolling line. */
    public static class StyleForm13 extends StyleForm {
        public String left;
        public String leftIcon;
        public String rightHref;
        public int animateTimer;
        public int animateOneScreenTimer;
        /**
         * animateType is an NdDataConst enum like the other style and type fields, so the same
         * rule on renaming constants applies.
         */
        public NdDataConst.AnimateType animateType;
    }

    /** An edit box. */
    public static class StyleForm14 extends StyleForm {
        public String content;
    }

    /** A chapter. */
    public static class StyleForm17 extends StyleForm {
        public String chapterID;
        public String title;
        public String menuTitle;
        public String img;
    }

    /** A ranked book. */
    public static class StyleForm18 extends StyleForm {
        public String title;
        public String subTitle;
        public String img;
        public String introduce;
        public String rightInfo;
        public String rightHref;
        public boolean hasSort;
    }

    /** A pushed book. */
    public static class StyleForm20 extends StyleForm {
        /**
         * resId here and resID in StyleForm7 are distinct field names.
         */
        public String resId;
        public String left;
        public boolean rightIsShow;
    }

    /** A book of the reading history. */
    public static class StyleForm100 extends StyleForm {
        public String id;
        public String title;
        public String bookName;
        public String bookPath;
        public String percent;
        public String readTime;
        public int currentChapterIndex;
        /**
         * Points to a separate HistoryData object, which is null until it is set.
         */
        public HistoryData historyData;
    }

    /** Where a reader left a book. */
    public static class HistoryData implements Serializable {
        /**
         * The getters return both fields as stored.
         */
        public String chapterUrl;
        public String chapterName;

        public String getChapterUrl() {
            return chapterUrl;
        }

        public String getChapterName() {
            return chapterName;
        }
    }
}
