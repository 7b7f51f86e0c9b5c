/*
 * Handles the server's answer to clearing a conversation. On failure, including onError, which
 * arrives here with null data, it toasts the server's message or a default text and changes
 * nothing. On success it drops each listed message from the pending-send store, records the
 * remaining ones as deleted, then empties the list, removes the load-more header and redraws.
 */
package com.baidu.shucheng91.bookshelf.usergrade;

import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.netprotocol.NdMessageData$Entry;
import com.baidu.netprotocol.NdResultData;
import com.baidu.shucheng.R;
import com.baidu.shucheng91.common.data.PullListener;
import com.baidu.shucheng91.common.data.PullRequest;

/** The conversation was cleared on the server: its messages are dropped here too and kept out of later lists. */
class DeleteCallback implements PullListener<NdResultData> {

    private final SmsDetailActivity activity;
    private final NdMessageData$Entry entry;

    DeleteCallback(SmsDetailActivity activity, NdMessageData$Entry entry) {
        this.activity = activity;
        this.entry = entry;
    }

    @Override
    public void onPulled(int id, NdResultData data, PullRequest request) {
        // Hidden first so the waiting indicator goes away on success and failure alike.
        activity.hideWaiting();
        if (data == null || data.resultState != 10000) {
            Toast.makeText(activity, data == null || TextUtils.isEmpty(data.errMsg)
                    ? activity.getString(R.string.usergrade_sms_delete_fail) : data.errMsg, Toast.LENGTH_SHORT).show();
            return;
        }
        for (NdMessageData$Entry message : activity.messages) {
            activity.messageHelper.removeSendMessageEntry(message);
            // Only entries with a non-empty autoId that lacks the "__msg_" prefix are recorded as
            // deleted; the others are only removed from the send store above.
            if (!TextUtils.isEmpty(message.autoId) && !message.autoId.startsWith("__msg_")) {
                activity.messageHelper.addDeleteMessageEntry(message);
            }
        }
        // The list is cleared after the loop, because clearing it while the for-each is iterating
        // would throw ConcurrentModificationException.
        activity.messages.clear();
        activity.removeLoadMoreHeader();
        activity.refreshMessages();
    }

    @Override
    public void onError(int id, int what, PullRequest request) {
        onPulled(id, null, request);
    }
}
