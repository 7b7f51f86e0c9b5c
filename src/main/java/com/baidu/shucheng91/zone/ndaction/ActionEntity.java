package com.baidu.shucheng91.zone.ndaction;

/** What a data action brought back: the address it read and the bytes the server sent. */
public class ActionEntity {

    private final String url;
    private final byte[] content;

    public ActionEntity(String url, byte[] content) {
        this.url = url;
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public byte[] getContent() {
        return content;
    }
}
