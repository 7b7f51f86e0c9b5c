/*
 * Parses a binary response holding a head string and two plain strings, content and footer. After
 * the header check and two records gated by nonzero ints, the head string is split into title and
 * URL. Content and footer are then read in that order.
 */
package com.baidu.netprotocol;

import com.baidu.netprotocol.netreader.NetReader;

public class NdMyTicketData extends BaseNdData {
	private static final long serialVersionUID = 1L;

	public NdMyTicketData$Head head;
	public String content, footer;

	public NdMyTicketData(byte[] byteArr) {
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

						// head is created whenever this record is entered. title and url stay null
						// unless split gives at least two parts, and any extra parts are ignored.
						head = new NdMyTicketData$Head(this);
						String[] titleUrls = split(reader.readString());
						if (titleUrls != null && titleUrls.length >= 2) {
							head.title = titleUrls[0];
							head.url = titleUrls[1];
						}

						content = reader.readString();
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
		// Prints ** when head was never created.
		stringBuilder.append("head: ").append(head == null ? "**" : head)
				.append(", content: ").append(content).append(", footer: ")
				.append(footer);

		return stringBuilder.toString();
	}
}
