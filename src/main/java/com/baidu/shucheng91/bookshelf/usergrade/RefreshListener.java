package com.baidu.shucheng91.bookshelf.usergrade;

import android.content.ContentValues;

import com.baidu.netprotocol.NdMessageData;
import com.baidu.shucheng91.common.data.DataPullover;
import com.baidu.shucheng91.common.data.DataType;
import com.baidu.shucheng91.common.view.HeaderRefreshListener;
import com.baidu.shucheng91.zone.personal.MetaDetailHelper;

/** Pulling the list down, like the "load more" button, asks for the next older page. */
class RefreshListener implements HeaderRefreshListener {

    private final SmsDetailActivity activity;

    RefreshListener(SmsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChanged(int offset) {
    }

    @Override
    public void onRefresh() {
        loadMore(activity);
    }

    /** The next page, unless one is loading or none is left; the rows in view stay in view. */
    static void loadMore(SmsDetailActivity activity) {
        if (activity.loading || activity.pagination.pageIndex >= activity.pagination.pageNum) {
            activity.refreshGroup.doHeaderViewRefreshComplete();
            return;
        }
        activity.loading = true;
        activity.selectionOffset = activity.getVisibleOffset();
        ContentValues params = activity.buildRequestParams(activity.pagination.pageIndex + 1);
        activity.requestFuture = activity.netRequester.pull(DataType.QT, 1014, MetaDetailHelper.getUrl(1014, null, params),
                NdMessageData.class, null, DataPullover.createKey(DataType.QT, 1014, null, params, NdMessageData.class),
                activity.messageCallback, true);
    }
}
