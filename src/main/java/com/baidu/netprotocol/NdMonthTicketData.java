/*
 * Parses a binary monthly-ticket ranking response into optional pagination and a list of
 * NdMonthTicketData$Entry rows. The reader is walked in a fixed order: the header check, then two
 * nested records entered only on nonzero ints. An optional pagination record follows, then a count
 * and that many entry records. Each row is created with this object as its owner. A failed header
 * check stores only resultState and errMsg.
 */
package com.baidu.netprotocol;

import com.baidu.netprotocol.netreader.NetReader;

import java.util.ArrayList;

/**
 * 
 * 月票排行解析类
 * 
 */
public class NdMonthTicketData extends BaseNdData {
	private static final long serialVersionUID = 1L;

	public BaseNdData.Pagination pageInfo;
	public ArrayList<NdMonthTicketData$Entry> entryList;

	public NdMonthTicketData(byte[] byteArr) {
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

						// A zero flag leaves pageInfo null, and the list count is read next in
						// either case.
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
						entryList = new ArrayList<NdMonthTicketData$Entry>();
						// The loop runs no times for a count of zero or less, leaving an empty
						// list.
						for (int i = 0; i < listCount; i++) {
							reader.recordBegin();
							NdMonthTicketData$Entry entryData = new NdMonthTicketData$Entry(
									this);
							entryData.resName = reader.readString();
							// The ticket count arrives as a string and goes through parseInt. The
							// reads after it must keep this order because the reader is
							// sequential.
							entryData.ticketCount = parseInt(reader
									.readString());
							entryData.resImg = reader.readString();
							entryData.addTime = reader.readString();
							entryData.actionUrl = reader.readString();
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
			for (NdMonthTicketData$Entry item : entryList) {
				if (item != null) {
					stringBuilder.append(item.toString()).append("\n");
				}
			}
		}

		return stringBuilder.toString();
	}
}
