/*
 * Serves the personal centre's pull-down header: it records the scroll offset and, on release,
 * requests the profile data (id 1001) again.
 */
package com.baidu.shucheng91.bookshelf.usergrade;

import com.baidu.netprotocol.NdPersonalData;
import com.baidu.shucheng91.common.data.DataPullover;
import com.baidu.shucheng91.common.data.DataType;
import com.baidu.shucheng91.common.view.HeaderRefreshListener;
import com.baidu.shucheng91.zone.personal.MetaDetailHelper;
import com.baidu.shucheng91.zone.sessionmanage.SessionManager;

/** Pulling the personal centre down asks the server for the profile again (signed in only). */
class UserGradeRefreshListener implements HeaderRefreshListener {

    private final UserGradeActivity activity;

    UserGradeRefreshListener(UserGradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChanged(int offset) {
        activity.scrollOffset = offset;
    }

    @Override
    public void onRefresh() {
        // Without a session or a loader there is nothing to fetch, so the indicators are stopped
        // here and no request is made.
        if (!SessionManager.isLoggedIn() || activity.dataLoader == null) {
            activity.hideWaiting();
            activity.refreshGroup.doHeaderViewRefreshComplete();
            return;
        }
        // The cache key is built from the same type, id and class as the request, and the returned
        // future is kept on the activity.
        activity.pendingFuture = activity.dataLoader.pull(DataType.QT, 1001, MetaDetailHelper.getUrl(1001, null, null),
                NdPersonalData.class, null, DataPullover.createKey(DataType.QT, 1001, null, null, NdPersonalData.class),
                activity.personalCallback, true);
    }
}
