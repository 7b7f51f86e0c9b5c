package com.baidu.shucheng91.share.common;

import com.baidu.shucheng91.share.sina.SinaAuthorizer;

/** The sign-in under way: the screen hands its activity results to it. */
public final class AuthCallbackHolder {
    public static SinaAuthorizer handler;

    private AuthCallbackHolder() {
    }
}
