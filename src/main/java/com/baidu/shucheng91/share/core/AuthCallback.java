package com.baidu.shucheng91.share.core;

import android.os.Bundle;

import com.baidu.shucheng91.share.tencent.TencentCallback;

/** The outcome of a share account's authorisation. */
public interface AuthCallback {
    /** values holds the answer's parameters: access_token, expires_in, ... */
    void onAuthSuccess(Bundle values);

    void onSsoResult(String id, TencentCallback callback);

    void onAuthError(AuthError error);

    void onAuthCancel();

    void onAuthException(AuthException exception);
}
