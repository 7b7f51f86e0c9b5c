/*
 * Parses a binary response into four strings read in a fixed order: a head, a span, a
 * comma-separated list of reveal/urge pairs, and a footer. Each of the first three strings is
 * split. Its object is built only when the text is non-empty and has enough parts; otherwise head,
 * span or entryList stays null. All four strings are read whatever their content, so the reader
 * stays aligned for the footer.
 */
package com.baidu.netprotocol;

import android.text.TextUtils;

import com.baidu.netprotocol.netreader.NetReader;

import java.util.ArrayList;

/**
 * 
 * 我要催更解析类
 * 
 */
public class NdMyUrgeInfoData extends BaseNdData {
	private static final long serialVersionUID = 1L;

	public NdMyUrgeInfoData$Head head;
	public NdMyUrgeInfoData$Span span;
	public ArrayList<NdMyUrgeInfoData$Entry> entryList;
	public String footer;

	public NdMyUrgeInfoData(byte[] byteArr) {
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

						String tmp = reader.readString();
						String[] array;
						// Empty text or fewer than three parts leaves head null. coins goes
						// through parseFloat.
						if (!TextUtils.isEmpty(tmp)) {
							array = split(tmp);
							if (array != null && array.length >= 3) {
								head = new NdMyUrgeInfoData$Head(this);
								head.title = array[0];
								head.coins = parseFloat(array[1]);
								head.urgeInfo = array[2];
							}
						}

						tmp = reader.readString();
						if (!TextUtils.isEmpty(tmp)) {
							array = split(tmp);
							// Fewer than two parts leaves span null.
							if (array != null && array.length >= 2) {
								span = new NdMyUrgeInfoData$Span(this);
								span.title = array[0];
								span.url = array[1];
							}
						}
						
						tmp = reader.readString();
						if (!TextUtils.isEmpty(tmp)) {
							// entryList becomes non-null as soon as this string has any parts,
							// even if every item is later skipped.
							array = split(tmp, ",");
							if (array != null && array.length > 0) {
								entryList = new ArrayList<NdMyUrgeInfoData$Entry>(
										array.length);
								int len = array.length;
								for (int i = 0; i < len; i++) {
									tmp = array[i];
									// Empty items, and items without two pipe-separated parts, are
									// dropped. The list can therefore end up shorter than its
									// initial capacity. An item such as 3|5 gives reveal 3 and
									// urge 5.
									if (TextUtils.isEmpty(tmp)) {
										continue;
									}
									
									String[] pair = split(tmp, "\\|");
									if (pair == null || pair.length < 2) {
										continue;
									}

									NdMyUrgeInfoData$Entry entry = new NdMyUrgeInfoData$Entry(
											this);
									entry.reveal = parseInt(pair[0]);
									entry.urge = parseInt(pair[1]);
									entryList.add(entry);
								}
							}
						}

						// Read after the three optional parts no matter which of them were built.
						footer = reader.readString();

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
		stringBuilder.append("title: ").append(head == null ? "**" : head)
				.append(", span: ").append(span == null ? "**" : span)
				.append(", entryList: ").append(entryList == null ? "**" : entryList)
				.append(", footer: ").append(footer);

		return stringBuilder.toString();
	}
}
