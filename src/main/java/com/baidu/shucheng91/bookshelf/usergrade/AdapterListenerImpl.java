/*
 * Sends one message entry to the server and keeps the conversation screen in step. Before the
 * request it marks the entry waiting, clears its failure flag, stores it with the message helper,
 * sets the sending flag and redraws. The answer either marks the entry sent and reloads the list
 * around it, or flags it failed so its row offers a resend. ClickListener uses it for new
 * messages, and MessageAdapter's resend link calls it for failed ones.
 */
package com.baidu.shucheng91.bookshelf.usergrade;

import android.content.ContentValues;

import com.baidu.netprotocol.NdMessageData$Entry;
import com.baidu.netprotocol.NdResultData;
import com.baidu.shucheng91.common.data.DataPullover;
import com.baidu.shucheng91.common.data.DataType;
import com.baidu.shucheng91.common.data.PullListener;
import com.baidu.shucheng91.common.data.PullRequest;
import com.baidu.shucheng91.zone.personal.MetaDetailHelper;

/**
 * Sends a message (action 1015): it shows at once as waiting, is kept by MessageHelper until the
 * server's list has it, and is marked failed (flag 1) when the server refuses it.
 */
class AdapterListenerImpl implements AdapterListener {

    private final SmsDetailActivity activity;

    AdapterListenerImpl(SmsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResend(final NdMessageData$Entry entry) {
        // Without an entry or a requester nothing is sent, and the sending flag is left as it was.
        if (entry == null || activity.netRequester == null) {
            return;
        }
        entry.autoId = NdMessageData$Entry.TAG_AUTOID_WAITTING_SEND;
        // Resetting flag to 0 turns a failed row back into a "sending" row, because MessageAdapter
        // shows the resend link only when flag is 1.
        entry.flag = 0;
        activity.messageHelper.addSendMessageEntry(entry);
        // While this is true, ClickListener ignores the send button, so only one message is in
        // flight at a time.
        activity.sending = true;
        activity.refreshMessages();
        ContentValues params = new ContentValues();
        params.put("recid", entry.recId);
        params.put("content", entry.content);
        activity.netRequester.pull(DataType.ACT, 1015, MetaDetailHelper.getUrl(1015, null, params),
                NdResultData.class, null, DataPullover.createKey(DataType.ACT, 1015, null, params, NdResultData.class),
                new PullListener<NdResultData>() {
                    @Override
                    public void onPulled(int id, NdResultData data, PullRequest request) {
                        activity.sending = false;
                        // Only resultState 10000 counts as success. Null data or any other state
                        // goes through onError with ERROR_PARSE, so both failure paths clear
                        // sending and set flag 1.
                        if (data != null && data.resultState == 10000) {
                            // Once autoId is no longer the waiting tag, MessageAdapter stops
                            // drawing a state label for this message.
                            entry.autoId = NdMessageData$Entry.TAG_AUTOID_SENDED;
                            activity.lastSendId = entry.recId;
                            activity.reloadMessages(entry);
                        } else {
                            onError(id, DataPullover.ERROR_PARSE, request);
                        }
                    }

                    @Override
                    public void onError(int id, int what, PullRequest request) {
                        activity.sending = false;
                        entry.flag = 1;
                        activity.refreshMessages();
                    }
                }, true);
    }
}
