package com.baidu.dq.advertise.type;

/** The kind of device, as the ad server numbers them. */
public enum DeviceType {
    UNKNOWN_DEVICE(0),
    ANDROID_PHONE(1),
    ADROID_PAD(2);

    private final int value;

    DeviceType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
