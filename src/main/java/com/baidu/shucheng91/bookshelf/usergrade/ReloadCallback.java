/*
 * Merges a fresh message page into the activity's list after a send, then redraws the list once.
 * An error changes nothing, so the local copy of the sent message stays.
 */
package com.baidu.shucheng91.bookshelf.usergrade;

import com.baidu.netprotocol.NdMessageData;
import com.baidu.netprotocol.NdMessageData$Entry;
import com.baidu.shucheng91.common.data.PullListener;
import com.baidu.shucheng91.common.data.PullRequest;

/** After a send: adds the newest messages not shown yet; once the server lists the sent one, its local copy goes. */
class ReloadCallback implements PullListener<NdMessageData> {

    private final SmsDetailActivity activity;
    private final NdMessageData$Entry sent;

    ReloadCallback(SmsDetailActivity activity, NdMessageData$Entry sent) {
        this.activity = activity;
        this.sent = sent;
    }

    @Override
    public void onPulled(int id, NdMessageData data, PullRequest request) {
        if (data == null || data.resultState != 10000 || data.entryList == null) {
            return;
        }
        for (NdMessageData$Entry entry : data.entryList) {
            // Entries the list already holds (by its equality) are skipped, and new ones are
            // appended in the server's order.
            if (!activity.messages.contains(entry)) {
                activity.messages.add(entry);
            }
            // This is checked for every entry, so the local copy is dropped as soon as any server
            // entry matches it.
            if (sent != null && sent.equalSendMessage(entry)) {
                activity.messageHelper.removeSendMessageEntry(sent);
            }
        }
        activity.refreshMessages();
    }

    @Override
    public void onError(int id, int what, PullRequest request) {
    }
}
