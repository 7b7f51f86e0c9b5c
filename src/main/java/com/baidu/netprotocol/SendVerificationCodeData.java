package com.baidu.netprotocol;

import com.baidu.netprotocol.netreader.NetReader;

/**
 * The answer to a request for a phone code. code: 1, 3, 4 sent (a new one may be asked for after nextSendTime
 * seconds), 2 not sent and no new try, -1 the number is bound already, -2 and others not sent, see the message.
 */
public class SendVerificationCodeData extends SuperByteNdData {
    private static final long serialVersionUID = 1L;

    public int code;
    public String message;
    public int nextSendTime;

    public SendVerificationCodeData(byte[] data) {
        super(data);
    }

    @Override
    void parseData(byte[] data) {
        NetReader reader = openActionBody(data);
        if (reader != null) {
            code = reader.readInt();
            message = reader.readString();
            nextSendTime = reader.readInt();
            reader.recordEnd();
        }
    }
}
