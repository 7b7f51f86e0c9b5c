/*
 * Parses a binary response into a page of message entries. parseData runs a NetReader over the
 * bytes. After the header check it enters two nested records, each only when the int before it is
 * nonzero, then reads an optional pagination record. Next comes a counted list of entry records
 * whose fields come in a fixed order. Each recordBegin is paired with a recordEnd, which keeps the
 * reader aligned. When the header check fails, only resultState and errMsg are set, and pageInfo
 * and entryList stay null.
 */
package com.baidu.netprotocol;

import android.text.TextUtils;
import android.util.Log;

import com.baidu.netprotocol.netreader.NetReader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * 
 * 消息列表解析类
 * 
 */
public class NdMessageData extends BaseNdData {
	private static final String TAG = "NdMessageData";
	private static final long serialVersionUID = 1L;
	public static final int STATE_READED = 0, STATE_UNREAD = 1;

	public BaseNdData.Pagination pageInfo;
	public ArrayList<NdMessageData$Entry> entryList;
	
	private SimpleDateFormat dataFormat;

	public NdMessageData(byte[] byteArr) {
		super(byteArr);
	}

	@Override
	void parseData(byte[] byteArr) {
		// Built on every parse call with the device default locale. Only the first time string of
		// each entry goes through it.
		dataFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		if (byteArr != null) {
			NetReader reader = new NetReader(byteArr);
			if (reader.headCheck()) {
				// 数据是否准确
				this.resultState = reader.getResult();
				// A zero here skips the whole body, leaving pageInfo and entryList null even
				// though resultState is already set.
				if (reader.readInt() != 0) {
					reader.recordBegin();
					if (reader.readInt() != 0) {
						reader.recordBegin();

						// Pagination is optional: a zero flag leaves pageInfo null. The list count
						// is read next either way.
						if (reader.readInt() != 0) {
							reader.recordBegin();
							pageInfo = new BaseNdData.Pagination();
							pageInfo.recordNum = reader.readInt();
							pageInfo.pageSize = reader.readInt();
							pageInfo.pageIndex = reader.readInt();
							pageInfo.pageNum = reader.readInt();
							reader.recordEnd();
						}

						// A count of zero or less yields an empty, non-null list.
						int listCount = reader.readInt();
						entryList = new ArrayList<NdMessageData$Entry>();
						if (listCount != 0) {
							for (int i = 0; i < listCount; i++) {
								reader.recordBegin();
								NdMessageData$Entry entryData = new NdMessageData$Entry();
								entryData.autoId = reader.readString();
								entryData.sendId = reader.readString();
								entryData.sendNickName = reader.readString();
								entryData.sendHeadImg = reader.readString();
								entryData.recId = reader.readString();
								entryData.recNickName = reader.readString();
								entryData.recHeadImg = reader.readString();
								entryData.content = reader.readString();
								entryData.status = parseInt(reader
										.readString());
								// This first time string is only converted into sendTime. The
								// shortSendTime field is filled from a later, separate string.
								String shortSendTime = reader.readString();
								if(!TextUtils.isEmpty(shortSendTime)) {
									try {
										// Slashes become dashes so that a date part written with
										// slashes fits the yyyy-MM-dd pattern. Empty text or a
										// parse error leaves sendTime at -1, and the entry is
										// still added.
										shortSendTime = shortSendTime.replace('/', '-');
										Date date = dataFormat.parse(shortSendTime);
										if (date != null) {
											entryData.sendTime = date.getTime();
										}
									} catch (Exception e) {
										Log.e(TAG, "[setEntryData]: " + e.getMessage() + ", " + shortSendTime, e);
									} 
								}
								
								entryData.noReadCount = parseInt(reader
										.readString());
								entryData.shortSendTime = reader.readString();
								// The int is turned into decimal text before it is handed to
								// parseBoolean.
								entryData.isSysMessage = parseBoolean(""
										+ reader.readInt());
								entryList.add(entryData);
								reader.recordEnd();
							}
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
			for (NdMessageData$Entry item : entryList) {
				if (item != null) {
					stringBuilder.append(item.toString()).append("\n");
				}
			}
		}

		return stringBuilder.toString();
	}
}
