package com.baidu.dq.advertise.type;

/** What a click on an ad opens. */
public enum LandingType {
    WEBVIEW(0),
    DOWNLOAD(1),
    BROWSER(2);

    private final int value;

    LandingType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
