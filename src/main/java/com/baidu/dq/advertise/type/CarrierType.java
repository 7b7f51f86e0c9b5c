package com.baidu.dq.advertise.type;

/** The mobile carrier, as the ad server numbers them. */
public enum CarrierType {
    YIDONG(1),
    LIANTONG(2),
    DIANXIN(3),
    TIETONG(4);

    private final int value;

    CarrierType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
