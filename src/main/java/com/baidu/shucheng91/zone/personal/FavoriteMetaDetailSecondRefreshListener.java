package com.baidu.shucheng91.zone.personal;

import android.content.ContentValues;

import com.baidu.netprotocol.BaseNdData.Pagination;
import com.baidu.netprotocol.NdFavoriteData;
import com.baidu.shucheng91.common.data.DataPullover;
import com.baidu.shucheng91.common.data.DataType;
import com.baidu.shucheng91.common.view.HeaderRefreshListener;
import com.baidu.shucheng91.zone.personal.FavoriteMetaDetail.FavoriteFlag;

class FavoriteMetaDetailSecondRefreshListener implements HeaderRefreshListener {
    private final FavoriteMetaDetail detail;

    FavoriteMetaDetailSecondRefreshListener(FavoriteMetaDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onScrollChanged(int l) {
        if (detail.none_second != null) {
            detail.none_second.scrollTo(0, l);
        }
    }

    @Override
    public void onRefresh() {
        // With no pullover, nothing is reset or requested, and the loading view is not shown.
        if (detail.mMetaDetailPullover != null) {
            // Earlier pulls and the shared future are cancelled before paging is reset. All four
            // tabs share this future, so this stops any tab's older request.
            detail.mMetaDetailPullover.cancelAll();
            if (detail.future != null) {
                detail.future.cancel(true);
                detail.future = null;
            }
            if (detail.rg_second != null) {
                detail.rg_second.showLoadingView();
            }
            // Paging restarts at page 1, and the scroll listener increments pageIndex from here.
            detail.pageInfo_second = new Pagination();
            detail.pageInfo_second.pageIndex = 1;
            detail.isOverdue_second = true;
            // This 8 must match the value given to getContentValues and the one used by the second
            // scroll listener.
            FavoriteFlag favoriteFlag = detail.new FavoriteFlag(8);
            ContentValues params = detail.getContentValues(detail.pageInfo_second.pageIndex, 8);
            // Unlike scroll-triggered page loads, this pull passes a cache key.
            detail.future = detail.mMetaDetailPullover.pull(DataType.QT, 1003, MetaDetailHelper.getUrl(1003, detail.metaEntry, params), NdFavoriteData.class, favoriteFlag, DataPullover.createKey(DataType.QT, 1003, favoriteFlag, params, NdFavoriteData.class), detail.retractListener, true);
        }
    }
}
