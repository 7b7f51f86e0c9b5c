package com.baidu.netprotocol;

import com.baidu.netprotocol.netreader.NetReader;

/** The book store's configuration: its frames and each frame's tabs. */
public class NdZoneConfigData extends AbstractNdFrameData {

	private static final long serialVersionUID = 1L;

	/** The hint shown where a phone number is bound. */
	public String bindMobileTips;

	public NdZoneConfigData(byte[] data) {
		super(data);
	}

	@Override
	protected void parseData(byte[] data) {
		if (data != null) {
			NetReader reader = new NetReader(data);
			if (reader.headCheck()) {
				resultState = reader.getResult();
				int dataLength = reader.readInt();
				if (dataLength != 0) {
					reader.recordBegin();
					actionId = reader.readString();
					applicationId = reader.readString();
					nextUpdateTimeSpan = reader.readInt();
					parseFrameListData(reader);
					reader.recordEnd();
				}
			} else {
				resultState = reader.getResult();
				errMsg = reader.getErrorMsg();
			}
		}
	}
}
