package com.baidu.shucheng91.common.view;

/** One step of a ScaleBar: its label and the value it stands for. */
public class ScaleGear {
    private final int labelRes;
    private final Object value;

    public ScaleGear(int labelRes, Object value) {
        this.labelRes = labelRes;
        this.value = value;
    }

    public int getLabelRes() {
        return labelRes;
    }

    public Object getValue() {
        return value;
    }
}
