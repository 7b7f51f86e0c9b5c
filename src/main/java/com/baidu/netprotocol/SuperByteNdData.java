package com.baidu.netprotocol;

/** An answer whose body starts with the action id, application id and the seconds until the next update. */
public abstract class SuperByteNdData extends BaseNdData {
    private static final long serialVersionUID = 1L;

    public String actionId;
    public String applicationId;
    public int nextUpdateTimeSpan;

    public SuperByteNdData(byte[] data) {
        super(data);
    }

    @Override
    public String toString() {
        return super.toString() + "actionId: " + actionId + ", applicationId: " + applicationId
                + ", nextUpdateTimeSpan: " + nextUpdateTimeSpan + "\n";
    }
}
