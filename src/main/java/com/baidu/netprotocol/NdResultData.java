package com.baidu.netprotocol;

import com.baidu.netprotocol.netreader.NetReader;

/** The answer of an action request: only its result code and message. */
public class NdResultData extends BaseNdData {
    private static final long serialVersionUID = 1L;

    public NdResultData(byte[] data) {
        super(data);
    }

    @Override
    void parseData(byte[] data) {
        if (data != null) {
            NetReader reader = new NetReader(data);
            reader.headCheck();
            resultState = reader.getResult();
            errMsg = reader.getErrorMsg();
        }
    }
}
