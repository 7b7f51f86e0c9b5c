/*
 * Decodes a single-book lookup reply. After the header check, an inner flag says whether a book
 * follows; if it does, the reader reads the book's 64-bit id and stores it as decimal text, then
 * its name and resource type.
 */
package com.baidu.netprotocol;

import com.baidu.netprotocol.netreader.NetReader;

public class NdBookInfoData extends BaseNdData{

	private static final long serialVersionUID = 1L;
	
	public String bookId;
	public String bookName;
	public int resType;
	
	public NdBookInfoData(byte[] data) {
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
				if (dataLength != 0) {
					reader.recordBegin();
					// body
					int hasBook = reader.readInt();
					// A zero flag leaves bookId and bookName null and resType at 0.
					if(hasBook != 0) {
						reader.recordBegin();
						bookId = String.valueOf(reader.readInt64());
						bookName = reader.readString();
						resType = reader.readInt();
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

}
