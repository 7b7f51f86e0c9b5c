package com.baidu.dq.advertise.type;

/** The kind of ad slot; the value is the server's type id. */
public enum AdFormat {
    BANNER(1),
    INTERS(2);

    private final int value;

    AdFormat(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
