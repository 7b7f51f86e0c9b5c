package com.baidu.shucheng91.zone.account;

/** What to do once the user is signed in. */
public interface LoginCallback {
    void logined();
}
