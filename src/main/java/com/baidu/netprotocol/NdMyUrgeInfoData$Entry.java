/*
 * Holds one reveal/urge integer pair parsed from an item of the NdMyUrgeInfoData list string.
 */
package com.baidu.netprotocol;

public class NdMyUrgeInfoData$Entry {
	public int reveal, urge;
	final NdMyUrgeInfoData outer;

	public NdMyUrgeInfoData$Entry(NdMyUrgeInfoData out) {
		this.outer = out;
	}

	@Override
	public String toString() {
		return "reveal: " + reveal + ", urge:" + urge;
	}

}
