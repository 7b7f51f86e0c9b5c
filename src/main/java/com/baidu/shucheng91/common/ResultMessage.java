/*
 * Carries a request's outcome: a fixed result code set on construction, read through three getters
 * that all return it, plus message, error code, price, balance and purchase fields filled by
 * setters afterwards. Fields never set stay null or zero.
 */
package com.baidu.shucheng91.common;

/** Outcome of a request: result code 0 is success. */
public class ResultMessage {
    private final int resultCode;
    private String url;

    public ResultMessage(int resultCode) {
        this.resultCode = resultCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    /**
     * Returns the same value as getResultCode.
     */
    public int getCode() {
        return resultCode;
    }

    /** The address the server's answer points to (a download), null when none. */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * These fields start null or zero and nothing here checks that they were filled before being
     * read.
     */
    private String message;
    private String errorCode;
    private String sumPrice;
    private String purchaseInfo;
    private java.util.HashMap<String, String> discountMap;
    private int chapterCount;
    private long price;
    private long originalPrice;
    private long balance;
    private long giftBalance;

    /** The state of a shop request: 5 answered, -9 no answer, -12 refused (see getErrorCode). */
    public int getResultState() {
        // Returns the constructor's code, so these states are the same numbers getResultCode
        // gives.
        return resultCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getSumPrice() {
        return sumPrice;
    }

    public void setSumPrice(String sumPrice) {
        this.sumPrice = sumPrice;
    }

    public String getPurchaseInfo() {
        return purchaseInfo;
    }

    public void setPurchaseInfo(String purchaseInfo) {
        this.purchaseInfo = purchaseInfo;
    }

    /** Bought chapter id to its download href. */
    public java.util.HashMap<String, String> getDiscountMap() {
        // Returns the stored map itself, so a caller's changes to it show up here.
        return discountMap;
    }

    public void setDiscountMap(java.util.HashMap<String, String> discountMap) {
        this.discountMap = discountMap;
    }

    public int getChapterCount() {
        return chapterCount;
    }

    public void setChapterCount(int chapterCount) {
        this.chapterCount = chapterCount;
    }

    public long getPrice() {
        return price;
    }

    public long getOriginalPrice() {
        return originalPrice;
    }

    /**
     * Price and original price are only set together, by one call.
     */
    public void setPrice(long price, long originalPrice) {
        this.price = price;
        this.originalPrice = originalPrice;
    }

    public long getBalance() {
        return balance;
    }

    public long getGiftBalance() {
        return giftBalance;
    }

    /**
     * Balance and gift balance are kept separately and only set together; there is no setter for
     * one alone.
     */
    public void setBalance(long balance, long giftBalance) {
        this.balance = balance;
        this.giftBalance = giftBalance;
    }
}
