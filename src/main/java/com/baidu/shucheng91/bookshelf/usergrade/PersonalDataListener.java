/*
 * Handles the reply to the profile request. Both outcomes first hide the waiting indicator and
 * close the pull-down header, so neither leaves a spinner running. Only a reply with result state
 * 10000 updates the screen: it stores the data on the activity, fills the name and the meta rows,
 * and swaps the login panel for the pager.
 */
package com.baidu.shucheng91.bookshelf.usergrade;

import android.view.View;

import com.baidu.netprotocol.NdPersonalData;
import com.baidu.shucheng91.common.data.PullListener;
import com.baidu.shucheng91.common.data.PullRequest;
import com.baidu.shucheng91.zone.personal.MetaDetailHelper;

/** The profile answer: shows the detail panel with the name and the server's page list. */
class PersonalDataListener implements PullListener<NdPersonalData> {

    private final UserGradeActivity activity;

    PersonalDataListener(UserGradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPulled(int id, NdPersonalData data, PullRequest request) {
        activity.hideWaiting();
        activity.refreshGroup.doHeaderViewRefreshComplete();
        // A missing or failed reply keeps whatever the screen showed before.
        if (data == null || data.resultState != 10000) {
            return;
        }
        activity.personalData = data;
        activity.nameView.setText(data.nickName);
        activity.metaEntries = MetaDetailHelper.getMetadatas(data);
        activity.fillMetaItems(activity.metaLayout, activity.metaEntries);
        activity.loginLayout.setVisibility(View.GONE);
        activity.pagerLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(int id, int what, PullRequest request) {
        activity.hideWaiting();
        activity.refreshGroup.doHeaderViewRefreshComplete();
    }
}
