package com.baidu.netprotocol;

import com.baidu.netprotocol.netreader.NetReader;

/** The rewarding user: name, avatar address and coin balance ("name|imgUrl|coin"). */
public class NdRewardInfoData extends BaseNdData {
    private static final long serialVersionUID = 1L;

    public String userName;
    public String imgUrl;
    public String coin;

    public NdRewardInfoData(byte[] data) {
        super(data);
    }

    @Override
    void parseData(byte[] data) {
        if (data == null) {
            return;
        }
        NetReader reader = new NetReader(data);
        if (reader.headCheck()) {
            resultState = reader.getResult();
            if (reader.readInt() != 0) {
                reader.recordBegin();
                String[] parts = split(reader.readString());
                if (parts != null && parts.length >= 3) {
                    userName = parts[0];
                    imgUrl = parts[1];
                    coin = parts[2];
                }
                reader.recordEnd();
            }
        } else {
            resultState = reader.getResult();
            errMsg = reader.getErrorMsg();
        }
    }
}
