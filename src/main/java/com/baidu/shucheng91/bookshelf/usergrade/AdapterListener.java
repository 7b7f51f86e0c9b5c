package com.baidu.shucheng91.bookshelf.usergrade;

import com.baidu.netprotocol.NdMessageData$Entry;

/** What a message row asks of its screen. */
interface AdapterListener {

    /** Sends the message (again, for one that failed). */
    void onResend(NdMessageData$Entry entry);
}
