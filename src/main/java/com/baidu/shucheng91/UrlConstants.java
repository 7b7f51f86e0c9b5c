package com.baidu.shucheng91;

/** Server paths; UrlBuilder puts them on the server set by NetParameters. */
public final class UrlConstants {
    private UrlConstants() {
    }

    public static final String URL_SEND_COMMENT = "/comment/send";
    public static final String URL_REWARD = "/reward/send";
    public static final String URL_REWARD_INFO = "/reward/info";
    public static final String URL_TICKET_INFO = "/ticket/info";
    /** Account requests: sign-in, registration, a phone code (the number and check type follow). */
    public static final String URL_LOGIN = "/user/login";
    public static final String URL_REGISTER = "/user/register";
    public static final String SEND_CODE_URL = "/user/sendcode?act=7001";
    public static final String SEND_VERIFICATION_CODE_URL = SEND_CODE_URL;
    public static final String BIND_PHONE_URL = "/user/bindphone?act=7001";
    public static final String PASSWORD_URL = "/user/password?act=7001";
    public static final String EDIT_ACCOUNT_URL = "/user/edit?act=7001";
    public static final String AVATAR_URL = "/user/avatar";
    public static final String ACCOUNT_INFO = "/user/accountinfo";
    /** The page where panda coins are recharged. */
    public static final String URL_RECHARGE = "/user/recharge";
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
