/*
 * Holds one coin purchase's data through setters and getters; nothing is checked or derived.
 */
package com.baidu.shucheng91.payment;

/** An item bought with panda coins: which book item, at what price, and the address that buys it. */
public class SimplePaymentEntity {
    /**
     * Every field starts null, or 0 for downloadType, until its setter is called.
     */
    private String itemId;
    /**
     * Kept as the text the caller gave; no number is parsed from it.
     */
    private String price;
    private String name;
    private String payUrl;
    private int downloadType;
    private String bookId;
    private String rechargeMessage;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    public int getDownloadType() {
        return downloadType;
    }

    public void setDownloadType(int downloadType) {
        this.downloadType = downloadType;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public String getRechargeMessage() {
        return rechargeMessage;
    }

    public void setRechargeMessage(String rechargeMessage) {
        this.rechargeMessage = rechargeMessage;
    }
}
