/*
 * Reads the reward answer's body and splits its single string into name, image address and coin
 * balance.
 */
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
        NetReader reader = openBody(data);
        if (reader != null) {
            String[] parts = split(reader.readString());
            // Extra parts past the third are ignored; fewer than three, or a null split result,
            // leave all three fields null.
            if (parts != null && parts.length >= 3) {
                userName = parts[0];
                imgUrl = parts[1];
                coin = parts[2];
            }
            reader.recordEnd();
        }
    }
}
