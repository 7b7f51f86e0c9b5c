/*
 * Decodes a subscription list. After the header check and the common action, application and
 * update fields, it reads a count followed by that many book-id and status records into dataList.
 * A failed header check records only the result state and error message.
 */
package com.baidu.netprotocol;

import com.baidu.netprotocol.netreader.NetReader;

import java.util.ArrayList;

/** 订阅列表数据 */
public class BookPushListData extends SuperByteNdData {

	private static final long serialVersionUID = 1L;

	public ArrayList<BookPushInfo> dataList;

	public BookPushListData(byte[] data) {
		super(data);
	}

	@Override
	protected void parseData(byte[] data) {
		if (data != null) {
			NetReader reader = new NetReader(data);
			// if pass head check
			if (reader.headCheck()) {
				resultState = reader.getResult();
				int dataLength = reader.readInt();
				if (dataLength != 0) {
					reader.recordBegin();
					actionId = reader.readString();
					applicationId = reader.readString();
					nextUpdateTimeSpan = reader.readInt();
					// The list is created whenever a body is present, so a count of zero gives an
					// empty list. A zero body length leaves it null.
					dataList = new ArrayList<BookPushInfo>();
					int bannerListLength = reader.readInt();
					for (int i = 0; i < bannerListLength; i++) {
						reader.recordBegin();
						BookPushInfo item = new BookPushInfo();
						item.bookId = reader.readString();
						// Status arrives as an int, is turned into decimal text and is then passed
						// to parseBoolean.
						item.status = parseBoolean(String.valueOf(reader.readInt()));

						dataList.add(item);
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

	public static class BookPushInfo extends Args {
		private static final long serialVersionUID = 1L;
		public String bookId;			// 书籍id
		public boolean status;			// 订阅状态

		@Override
		public String toString() {
			return "BookPushInfo [bookId=" + bookId + ","
					+ "status=" + status + "]";
		}
	}
}
