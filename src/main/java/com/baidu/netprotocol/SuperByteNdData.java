package com.baidu.netprotocol;

import com.baidu.netprotocol.netreader.NetReader;

/** An answer whose body starts with the action id, application id and the seconds until the next update. */
public abstract class SuperByteNdData extends BaseNdData {
    private static final long serialVersionUID = 1L;

    public String actionId;
    public String applicationId;
    public int nextUpdateTimeSpan;

    public SuperByteNdData(byte[] data) {
        super(data);
    }

    /** openBody, then reads the action id, application id and update span (the caller closes the record). */
    NetReader openActionBody(byte[] data) {
        NetReader reader = openBody(data);
        if (reader != null) {
            actionId = reader.readString();
            applicationId = reader.readString();
            nextUpdateTimeSpan = reader.readInt();
        }
        return reader;
    }

    @Override
    public String toString() {
        return super.toString() + "actionId: " + actionId + ", applicationId: " + applicationId
                + ", nextUpdateTimeSpan: " + nextUpdateTimeSpan + "\n";
    }
}
