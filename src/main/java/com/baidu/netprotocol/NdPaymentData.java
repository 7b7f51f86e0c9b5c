/*
 * Parses a binary purchase-list response into optional pagination and a list of
 * NdPaymentData$Entry rows. The reader goes through the header check, then two nested records
 * entered only on nonzero ints, then a pagination record gated the same way. After that come a
 * count and that many entry records, each bracketed by recordBegin and recordEnd. If the header
 * check fails, only resultState and errMsg are set, and entryList stays null.
 */
package com.baidu.netprotocol;

import com.baidu.netprotocol.netreader.NetReader;

import java.util.ArrayList;

/**
 * 
 * 已购列表解析类
 * 
 */
public class NdPaymentData extends BaseNdData {
	private static final long serialVersionUID = 1L;

	public BaseNdData.Pagination pageInfo;
	public ArrayList<NdPaymentData$Entry> entryList;

	public NdPaymentData(byte[] byteArr) {
		super(byteArr);
	}

	@Override
	void parseData(byte[] byteArr) {
		if (byteArr != null) {
			NetReader reader = new NetReader(byteArr);
			if (reader.headCheck()) {
				// 数据是否准确
				this.resultState = reader.getResult();
				if (reader.readInt() != 0) {
					reader.recordBegin();
					if (reader.readInt() != 0) {
						reader.recordBegin();

						// A zero flag leaves pageInfo null. The count is read right after either
						// way.
						if (reader.readInt() != 0) {
							reader.recordBegin();
							pageInfo = new BaseNdData.Pagination();
							pageInfo.recordNum = reader.readInt();
							pageInfo.pageSize = reader.readInt();
							pageInfo.pageIndex = reader.readInt();
							pageInfo.pageNum = reader.readInt();
							reader.recordEnd();
						}

						int listCount = reader.readInt();
						entryList = new ArrayList<NdPaymentData$Entry>();
						// A count of zero or less leaves an empty, non-null list.
						for (int i = 0; i < listCount; i++) {
							reader.recordBegin();
							NdPaymentData$Entry entryData = new NdPaymentData$Entry(
									this);
							entryData.bookID = reader.readString();
							entryData.bookName = reader.readString();
							entryData.subName = reader.readString();
							// Both prices arrive as strings and go through parseFloat.
							entryData.orderPrice = parseFloat(reader
									.readString());
							entryData.payTime = reader.readString();
							entryData.actionUrl = reader.readString();
							entryData.yesterPrice = parseFloat(reader
									.readString());
							// resType is read as an int while the fields around it are strings.
							// The read order must match the stream, or every later field shifts.
							entryData.resType = reader.readInt();
							entryData.accType = reader.readString();
							entryList.add(entryData);
							reader.recordEnd();
						}
						reader.recordEnd();
					}
					reader.recordEnd();
				}
			} else {
				this.resultState = reader.getResult();
				this.errMsg = reader.getErrorMsg();
			}
		}
	}

	@Override
	public String toString() {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder
				.append(pageInfo == null ? "" : pageInfo.toString())
				.append("\n");
		if (entryList != null && !entryList.isEmpty()) {
			for (NdPaymentData$Entry item : entryList) {
				if (item != null) {
					stringBuilder.append(item.toString()).append("\n");
				}
			}
		}

		return stringBuilder.toString();
	}
}
