/*
 * Holds one purchased-item row: book id and names, order and earlier prices, pay time, action URL,
 * resource and account types, and the owning NdPaymentData.
 */
package com.baidu.netprotocol;

public class NdPaymentData$Entry {
	public String bookID, bookName, subName, payTime, actionUrl, accType;
	public float orderPrice, yesterPrice;
	public int resType;
	final NdPaymentData outer;

	public NdPaymentData$Entry(NdPaymentData outer) {
		this.outer = outer;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Mixes bookID, bookName, payTime and subName with multiplier 31. With all four null, the
		// result is 31*31*31*31 = 923521.
		result = prime * result + ((bookID == null) ? 0 : bookID.hashCode());
		result = prime * result
				+ ((bookName == null) ? 0 : bookName.hashCode());
		result = prime * result + ((payTime == null) ? 0 : payTime.hashCode());
		result = prime * result + ((subName == null) ? 0 : subName.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		NdPaymentData$Entry other = (NdPaymentData$Entry) obj;
		// Only bookID decides equality. It is compared null-safely, and two null ids count as
		// equal.
		if (bookID == null) {
			if (other.bookID != null) {
				return false;
			}
		} else if (!bookID.equals(other.bookID)) {
			return false;
		}

		return true;
	}

	@Override
	public String toString() {
		return "bookID: " + bookID + ", bookName: " + bookName + ", subName: "
				+ subName + ", orderPrice: " + orderPrice + ", payTime: "
				+ payTime + ", actionUrl: " + actionUrl + ", yesterPrice"
				+ yesterPrice;
	}

	private NdPaymentData getOuterType() {
		return outer;
	}
}
