/*
 * Finishes the message-reading action when the user's profile pull returns. It fills the action's
 * pending message entry with the receiver: the signed-in account name and the profile's nickname
 * and avatar. It then starts SmsDetailActivity with the entry and the same three values as extras.
 * The activity and messageEntry are read only when the callback fires, so they must be set before
 * the pull completes.
 */
package com.baidu.shucheng91.zone.ndaction;

import android.app.Activity;
import android.content.Intent;

import com.baidu.netprotocol.NdMessageData$Entry;
import com.baidu.netprotocol.NdPersonalData;
import com.baidu.shucheng91.bookshelf.usergrade.SmsDetailActivity;
import com.baidu.shucheng91.common.data.PullListener;
import com.baidu.shucheng91.common.data.PullRequest;
import com.baidu.shucheng91.zone.sessionmanage.SessionManager;

/** With the user's own profile at hand, opens the conversation with the message's sender. */
class PersonalDataListener implements PullListener<NdPersonalData> {

    private final ReaduserMessageNdAction action;

    PersonalDataListener(ReaduserMessageNdAction action) {
        this.action = action;
    }

    @Override
    public void onPulled(int id, NdPersonalData data, PullRequest request) {
        Activity activity = action.getActivity();
        NdMessageData$Entry entry = action.messageEntry;
        // Any resultState other than 10000 drops the result without feedback, like a missing
        // activity, entry or profile.
        if (activity == null || entry == null || data == null || data.resultState != 10000) {
            return;
        }
        String userId = SessionManager.getAccountName();
        // The entry is changed in place, so the action's messageEntry keeps these receiver fields
        // afterwards.
        entry.recId = userId;
        entry.recNickName = data.nickName;
        entry.recHeadImg = data.userHeadImgUrl;
        Intent intent = new Intent(activity, SmsDetailActivity.class);
        intent.putExtra("detail", entry);
        intent.putExtra("user_id", userId);
        intent.putExtra("nickname", data.nickName);
        intent.putExtra("avatar", data.userHeadImgUrl);
        activity.startActivity(intent);
    }

    /**
     * A failed pull opens nothing and shows nothing.
     */
    @Override
    public void onError(int id, int what, PullRequest request) {
    }
}
