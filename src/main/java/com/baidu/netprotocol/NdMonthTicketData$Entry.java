/*
 * Holds one monthly-ticket ranking row: resource name, image, time text, action URL and ticket
 * count, plus the NdMonthTicketData that created it. equals and hashCode both use addTime, resName
 * and ticketCount, so rows that agree on those three are equal whatever their image or URL.
 */
package com.baidu.netprotocol;

public class NdMonthTicketData$Entry {
	public String resName, resImg, addTime, actionUrl;
	public int ticketCount;
	final NdMonthTicketData outer;

	public NdMonthTicketData$Entry(NdMonthTicketData outer) {
		this.outer = outer;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// With addTime and resName null and ticketCount 5, the result is 31*(31*31)+5 = 29796.
		result = prime * result + ((addTime == null) ? 0 : addTime.hashCode());
		result = prime * result + ((resName == null) ? 0 : resName.hashCode());
		result = prime * result + ticketCount;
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
		NdMonthTicketData$Entry other = (NdMonthTicketData$Entry) obj;
		if (addTime == null) {
			if (other.addTime != null)
				return false;
		} else if (!addTime.equals(other.addTime))
			return false;
		if (resName == null) {
			if (other.resName != null)
				return false;
		} else if (!resName.equals(other.resName))
			return false;
		if (ticketCount != other.ticketCount)
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "resName: " + resName + ", ticketCount: " + ticketCount
				+ ", resImg: " + resImg + ", addTime: " + addTime
				+ ", actionUrl: " + actionUrl;
	}

	private NdMonthTicketData getOuterType() {
		return outer;
	}
}
