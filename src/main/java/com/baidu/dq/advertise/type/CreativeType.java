package com.baidu.dq.advertise.type;

/** How an ad is made; the value is the server's adType code. */
public enum CreativeType {
    IMAGE(0),
    FLASH(1),
    HTML(3);

    private final int value;

    CreativeType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
