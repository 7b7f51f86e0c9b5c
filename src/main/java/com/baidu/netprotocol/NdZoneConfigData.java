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
		NetReader reader = openActionBody(data);
		if (reader != null) {
			parseFrameListData(reader);
			reader.recordEnd();
		}
	}
}
