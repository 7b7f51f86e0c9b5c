/*
 * Scroll handler for the third list, which uses FavoriteFlag 11. When scrolling stops it asks
 * mDrawablePullover to load images for each visible row carrying a ViewHolder tag. While scrolling
 * it requests the next page once the visible rows reach getTotalCount. The request is kept in
 * detail.future, shared with the refresh listeners and the other tabs, so no new page is pulled
 * while that future is still pending.
 */
package com.baidu.shucheng91.zone.personal;

import android.view.View;
import android.widget.AbsListView;

import com.baidu.netprotocol.NdFavoriteData;
import com.baidu.shucheng91.common.data.DataType;
import com.baidu.shucheng91.zone.personal.FavoriteMetaDetail.FavoriteFlag;
import com.baidu.shucheng91.zone.personal.adapter.ViewHolder;

class FavoriteMetaDetailThirdScrollListener implements AbsListView.OnScrollListener {
    private final FavoriteMetaDetail detail;

    FavoriteMetaDetailThirdScrollListener(FavoriteMetaDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (detail.adapter_third != null) {
            // Each scroll state reaches the adapter before the idle check below.
            detail.adapter_third.setScrollState(scrollState);
        }
        // SCROLL_STATE_IDLE is 0, so images are requested only once the list has stopped and holds
        // child views.
        if (scrollState == 0 && view.getChildCount() > 0) {
            if (detail.mDrawablePullover != null) {
                int start = view.getFirstVisiblePosition();
                int end = view.getLastVisiblePosition();
                int index = start;
                while (index <= end) {
                    // Positions are converted to child indexes by subtracting start; with start 6,
                    // position 9 is child 3.
                    View childView = view.getChildAt(index - start);
                    if (childView != null) {
                        Object tag = childView.getTag();
                        // Rows that lack a ViewHolder tag get no image request.
                        if (tag != null && (tag instanceof ViewHolder)) {
                            detail.mDrawablePullover.loadDrawable(null, (ViewHolder) tag);
                        }
                    }
                    index++;
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // A page is fetched only when the list is non-empty, no pull is pending, pagination
        // exists, pageIndex is below pageNum, and the last visible row reaches getTotalCount. For
        // example, pageIndex 3 of 5 with rows 25 to 29 visible (25 + 5 = 30) and a count of 30
        // requests page 4.
        if (totalItemCount > 0 && (detail.future == null || detail.future.isDone()) && detail.pageInfo_third != null && detail.pageInfo_third.pageIndex < detail.pageInfo_third.pageNum && firstVisibleItem + visibleItemCount >= detail.getTotalCount(totalItemCount, detail.lv_third, detail.footer_third)) {
            FavoriteFlag favoriteFlag = detail.new FavoriteFlag(11);
            // The pre-increment updates pageIndex to the requested page before the URL is built.
            // Paging pulls pass a null cache key.
            detail.future = detail.mMetaDetailPullover.pull(DataType.QT, 1003, MetaDetailHelper.getUrl(1003, detail.metaEntry, detail.getContentValues(++detail.pageInfo_third.pageIndex, 11)), NdFavoriteData.class, favoriteFlag, null, detail.retractListener, true);
        }
    }
}
