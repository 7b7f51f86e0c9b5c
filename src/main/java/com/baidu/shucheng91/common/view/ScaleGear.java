package com.baidu.shucheng91.common.view;

/** One step of a ScaleBar: its label and the value it stands for. */
public class ScaleGear<T> {
    private final int labelRes;
    private final Object value;

    public ScaleGear(int labelRes, Object value) {
        this.labelRes = labelRes;
        this.value = value;
    }

    private String label;

    public ScaleGear(String label, T value) {
        this(0, value);
        this.label = label;
    }

    /** The label given as text, or null when it is a string resource. */
    public String getLabel() {
        return label;
    }

    public int getLabelRes() {
        return labelRes;
    }

    public Object getValue() {
        return value;
    }
}
