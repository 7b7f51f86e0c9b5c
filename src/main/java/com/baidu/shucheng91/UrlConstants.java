package com.baidu.shucheng91;

/** Server paths; UrlBuilder puts them on the server set by NetParameters. */
public final class UrlConstants {
    private UrlConstants() {
    }

    public static final String URL_SEND_COMMENT = "/comment/send";
    public static final String URL_REWARD = "/reward/send";
    public static final String URL_REWARD_INFO = "/reward/info";
    public static final String URL_TICKET_INFO = "/ticket/info";
    /** Schemes of links the web views hand to the app instead of loading them. */
    public static final String PREFIX_1 = "ndaction:";
    public static final String PREFIX_2 = "baidushucheng://";
    public static final String PREFIX_3 = "tel:";
    public static final String PREFIX_4 = "mailto:";
    public static final String PREFIX_5 = "smsto:";
    /** The book shop's tab pages: home, novels, books, magazines, cartoons. */
    public static final String SHOP_HOME = "/shop/home";
    public static final String SHOP_NOVEL = "/shop/novel";
    public static final String SHOP_BOOK = "/shop/book";
    public static final String SHOP_MAGAZINE = "/shop/magazine";
    public static final String SHOP_CARTOON = "/shop/cartoon";
}
