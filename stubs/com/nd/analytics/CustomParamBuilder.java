package com.nd.analytics;

/** Stand-in for the 91Analytics SDK's custom-parameter builder (SDK not served). */
public class CustomParamBuilder implements Cloneable {
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
