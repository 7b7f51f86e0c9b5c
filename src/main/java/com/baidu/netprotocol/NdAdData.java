/*
 * Decodes an ad list. After the header check it reads a count and, for each ad, a platform number,
 * title, image source and target link into entryList. The body has no action or application
 * fields. A failed header check records the result state and error message instead.
 */
package com.baidu.netprotocol;

import com.baidu.netprotocol.netreader.NetReader;

import java.util.ArrayList;

public class NdAdData extends BaseNdData{

	private static final long serialVersionUID = 1L;
	
	public ArrayList<Entry> entryList;
	
	public NdAdData(byte[] data) {
		super(data);
	}

	@Override
	void parseData(byte[] data) {
		if (data != null) {
			NetReader reader = new NetReader(data);
			// if pass head check
			if (reader.headCheck()) {
				resultState = reader.getResult();
				int dataLength = reader.readInt();
				// A zero body length leaves entryList null. Once a body exists, the list is
				// created before the count is read, so zero ads give an empty list.
				if (dataLength != 0) {
					reader.recordBegin();
					// body
					entryList = new ArrayList<Entry>();
					// ads[]
					int entryListLenght = reader.readInt();
					for(int i = 0; i < entryListLenght; i++) {
						reader.recordBegin();
						Entry entry = new Entry(this);
						entry.platform = reader.readInt();
						entry.title = reader.readString();
						entry.adImgSrc = reader.readString();
						entry.adUrl = reader.readString();
						entryList.add(entry);
						reader.recordEnd();
					}
					reader.recordEnd();
				}
			} else {
				resultState = reader.getResult();
				errMsg = reader.getErrorMsg();
			}
		}
	}
	
	
	/**
	 * Inner class whose data field points back to the NdAdData that parsed it.
	 */
	public class Entry {
		final NdAdData data;
		public int platform;
		public String title;
		public String adImgSrc;
		public String adUrl;
		
		public Entry(NdAdData data) {
			this.data = data;
		}
		
		@Override
		public String toString() {
			return "platform: " + platform
					+ ", title: " 
					+ title
					+ ", adImgSrc: "
					+ adImgSrc
					+ ", adUrl: "
					+ adUrl;
		}
	}

}
