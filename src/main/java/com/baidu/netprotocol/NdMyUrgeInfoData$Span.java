/*
 * Holds a title and URL taken from the first two split parts of the second NdMyUrgeInfoData
 * string.
 */
package com.baidu.netprotocol;

public class NdMyUrgeInfoData$Span {
	public String title, url;
	final NdMyUrgeInfoData outer;

	public NdMyUrgeInfoData$Span(NdMyUrgeInfoData out) {
		this.outer = out;
	}

	@Override
	public String toString() {
		return "title: " + title + ", url:" + url;
	}
}
