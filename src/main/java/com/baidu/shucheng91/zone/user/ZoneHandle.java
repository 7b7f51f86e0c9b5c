package com.baidu.shucheng91.zone.user;

/** The zone (channel/partner) a build belongs to: how it was installed and the token or book it came with. */
public class ZoneHandle {

    private int type;
    private String apkToken;
    private String bookId;
    private int source;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getApkToken() {
        return apkToken;
    }

    public void setApkToken(String apkToken) {
        this.apkToken = apkToken;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }
}
