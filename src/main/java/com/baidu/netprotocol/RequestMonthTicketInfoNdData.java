package com.baidu.netprotocol;

import com.baidu.netprotocol.netreader.NetReader;

/**
 * What the month-ticket form shows: the user, the book and its ranking, and the ticket choices
 * ("count#hint" entries joined by '|'); one string each, in this order.
 */
public class RequestMonthTicketInfoNdData extends BaseNdData {
    private static final long serialVersionUID = 1L;

    public String username, userImgSrc, ticketCount, resname, author, currentCount, monthRank, monthLeave,
            ticketDesc;

    public RequestMonthTicketInfoNdData(byte[] data) {
        super(data);
    }

    @Override
    void parseData(byte[] data) {
        NetReader reader = openBody(data);
        if (reader != null) {
            username = reader.readString();
            userImgSrc = reader.readString();
            ticketCount = reader.readString();
            resname = reader.readString();
            author = reader.readString();
            currentCount = reader.readString();
            monthRank = reader.readString();
            monthLeave = reader.readString();
            ticketDesc = reader.readString();
            reader.recordEnd();
        }
    }
}
