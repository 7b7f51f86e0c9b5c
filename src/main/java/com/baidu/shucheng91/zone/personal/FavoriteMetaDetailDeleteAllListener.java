/*
 * Callback for a delete-all request. A successful response goes to
 * FavoriteMetaDetail.onDeleteAllResponse together with the resource type captured when the request
 * was made, and a failure only shows a network error toast.
 */
package com.baidu.shucheng91.zone.personal;

import com.baidu.netprotocol.NdResultData;
import com.baidu.shucheng.R;
import com.baidu.shucheng91.common.data.PullRequest;
import com.baidu.shucheng91.common.data.PullListener;
import com.baidu.shucheng.ui.common.ToastUtil;

class FavoriteMetaDetailDeleteAllListener implements PullListener<NdResultData> {
    private final FavoriteMetaDetail detail;
    private final int resType;

    FavoriteMetaDetailDeleteAllListener(FavoriteMetaDetail detail, int i) {
        this.detail = detail;
        // The resource type is fixed at construction, so the response is handled for the same type
        // the request was sent for.
        this.resType = i;
    }

    @Override
    public void onPulled(int firstId, NdResultData data, PullRequest closure) {
        detail.onDeleteAllResponse(firstId, data, closure, this.resType);
    }

    @Override
    public void onError(int id, int what, PullRequest closure) {
        // Only a toast is shown; this listener changes nothing in detail on failure.
        ToastUtil.show(R.string.network_error);
    }
}
