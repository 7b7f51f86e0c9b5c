/*
 * Takes one page of the conversation from the server. Success stores the page info, prepends the
 * entries, shows or hides the load-more header by comparing pageIndex with pageNum, attaches the
 * adapter on first use and redraws. Failure, meaning null data or a resultState other than 10000,
 * toasts the server's error text if there is any and then takes the onError path, which ends
 * loading and still attaches the adapter and redraws.
 */
package com.baidu.shucheng91.bookshelf.usergrade;

import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.netprotocol.NdMessageData;
import com.baidu.shucheng91.common.data.PullListener;
import com.baidu.shucheng91.common.data.PullRequest;

/** Takes a page of the conversation: older pages go on top; a "load more" header shows while pages remain. */
class MessageCallback implements PullListener<NdMessageData> {

    private final SmsDetailActivity activity;

    MessageCallback(SmsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPulled(int id, NdMessageData data, PullRequest request) {
        if (data == null || data.resultState != 10000) {
            if (data != null && !TextUtils.isEmpty(data.errMsg)) {
                Toast.makeText(activity, data.errMsg, Toast.LENGTH_SHORT).show();
            }
            onError(id, 0, request);
            return;
        }
        done();
        if (data.pageInfo != null) {
            activity.pagination.setPageInfo(data.pageInfo);
        }
        if (data.entryList != null) {
            // Each page is older than what is shown, so it goes in front: a list [c, d] and a page
            // [a, b] give [a, b, c, d].
            activity.messages.addAll(0, data.entryList);
        }
        // With pageIndex 2 of pageNum 5 the header stays; on page 5 it is removed.
        if (activity.pagination.pageIndex < activity.pagination.pageNum) {
            activity.addLoadMoreHeader();
        } else {
            activity.removeLoadMoreHeader();
        }
        // The adapter is attached only once, whether the first load succeeds or fails, and later
        // pages just refresh it.
        if (activity.listView.getAdapter() == null) {
            activity.listView.setAdapter(activity.adapter);
        }
        activity.refreshMessages();
    }

    @Override
    public void onError(int id, int what, PullRequest request) {
        done();
        if (activity.listView.getAdapter() == null) {
            activity.listView.setAdapter(activity.adapter);
        }
        activity.refreshMessages();
    }

    /**
     * Runs on both paths, clearing the loading flag, hiding the waiting view and closing the
     * pull-to-refresh header, so the screen never stays stuck loading.
     */
    private void done() {
        activity.loading = false;
        activity.hideWaiting();
        activity.refreshGroup.doHeaderViewRefreshComplete();
    }
}
