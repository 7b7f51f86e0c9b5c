/*
 * Holds the title and URL split from the first string of an NdMyTicketData body, with a reference
 * to its owner.
 */
package com.baidu.netprotocol;

public class NdMyTicketData$Head {
	public String title, url;
	final NdMyTicketData outer;

	public NdMyTicketData$Head(NdMyTicketData outer) {
		this.outer = outer;
	}

	@Override
	public String toString() {
		return "title: " + title + ", url:" + url;
	}
}
