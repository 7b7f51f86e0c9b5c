/*
 * Callback for a single-item delete request. On success it hands the response, the entry that was
 * being deleted and the captured resource type to FavoriteMetaDetail.onDeleteItemResponse; on
 * failure it only shows a network error toast.
 */
package com.baidu.shucheng91.zone.personal;

import com.baidu.netprotocol.NdFavoriteData.Entry;
import com.baidu.netprotocol.NdResultData;
import com.baidu.shucheng.R;
import com.baidu.shucheng91.common.data.PullRequest;
import com.baidu.shucheng91.common.data.PullListener;
import com.baidu.shucheng.ui.common.ToastUtil;

class FavoriteMetaDetailDeleteItemListener implements PullListener<NdResultData> {
    private final FavoriteMetaDetail detail;
    private final Entry entry;
    private final int resType;

    FavoriteMetaDetailDeleteItemListener(FavoriteMetaDetail detail, Entry entry, int i) {
        this.detail = detail;
        // The entry is kept from request time until the response arrives, then passed to
        // onDeleteItemResponse.
        this.entry = entry;
        this.resType = i;
    }

    @Override
    public void onPulled(int firstId, NdResultData data, PullRequest closure) {
        detail.onDeleteItemResponse(firstId, data, closure, this.entry, this.resType);
    }

    @Override
    public void onError(int id, int what, PullRequest closure) {
        // Failure shows a toast and leaves detail's state untouched.
        ToastUtil.show(R.string.network_error);
    }
}
