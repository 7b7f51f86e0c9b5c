package com.baidu.dq.advertise.type;

/** The connection in use, as the ad server numbers them. */
public enum NetworkType {
    UNKNOWN_NETWORK(0),
    WIFI(1),
    MOBILE_2G(2),
    MOBILE_3G(3),
    NETWORKTYPE_WAP(4);

    private final int value;

    NetworkType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
