/*
 * Holds the two coin totals read from a JSON object; parse builds the immutable pair and turns
 * unreadable text into null instead of throwing.
 */
package com.baidu.netprotocol;

import org.json.JSONObject;

/** The signed-in reader's coins: {"usertotalcoin", "usertotalgiftcoin"}. */
public class UserInfoBean {
    private final float userTotalCoin;
    private final float userTotalGiftCoin;

    public UserInfoBean(float userTotalCoin, float userTotalGiftCoin) {
        this.userTotalCoin = userTotalCoin;
        this.userTotalGiftCoin = userTotalGiftCoin;
    }

    /** null when json cannot be read. */
    public static UserInfoBean parse(String json) {
        try {
            JSONObject o = new JSONObject(json);
            // A missing key reads as 0, and optDouble's double is narrowed to float, so very large
            // or finely fractional totals can lose precision.
            return new UserInfoBean((float) o.optDouble("usertotalcoin", 0), (float) o.optDouble("usertotalgiftcoin", 0));
        } catch (Exception e) {
            return null;
        }
    }

    public float getUserTotalCoin() {
        return userTotalCoin;
    }

    public float getUserTotalGiftCoin() {
        return userTotalGiftCoin;
    }
}
