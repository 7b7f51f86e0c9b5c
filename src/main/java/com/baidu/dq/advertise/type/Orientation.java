package com.baidu.dq.advertise.type;

/** The screen orientation, as the ad server numbers them. */
public enum Orientation {
    UNKNOWN(0),
    PORTRAIT(1),
    LANDSCAPE(2);

    private final int value;

    Orientation(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
