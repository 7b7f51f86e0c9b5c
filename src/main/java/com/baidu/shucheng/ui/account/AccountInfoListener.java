package com.baidu.shucheng.ui.account;

import android.graphics.drawable.Drawable;

import com.baidu.netprotocol.SlideRecommandBean.RecommandEntry;
import com.baidu.netprotocol.UserInfoBean;

import java.util.List;

/** Told by AccountManager when the login state or the account's data changes. */
public interface AccountInfoListener {
    void onStateChanged(boolean loggedIn);

    void onAvatarLoaded(Drawable icon);

    /** The account's coins, null when they could not be read. */
    default void onUserInfoLoaded(UserInfoBean info) {
    }

    default void onRecommendListLoaded(List<RecommandEntry> list) {
    }

    default void onRecommendImageLoaded(RecommandEntry item, Drawable icon) {
    }
}
