/*
 * Holds the title, coin amount and urge text taken from the first three split parts of the
 * NdMyUrgeInfoData head string.
 */
package com.baidu.netprotocol;

public class NdMyUrgeInfoData$Head {
	public String title, urgeInfo;
	public float coins;
	final NdMyUrgeInfoData outer;

	public NdMyUrgeInfoData$Head(NdMyUrgeInfoData out) {
		this.outer = out;
	}

	@Override
	public String toString() {
		return "title: " + title + ", coins:" + coins + ", urgeInfo:" + urgeInfo;
	}
}
