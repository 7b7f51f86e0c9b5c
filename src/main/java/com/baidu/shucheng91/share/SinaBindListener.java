/*
 * Serves as both the Weibo row's click handler and the sign-in's callback, so the result comes
 * back to this same listener. A new token goes through SinaTokenStore into the file that
 * SinaSession reads. Success and failures end in the screen's updated or failed notice, while a
 * cancel only hides the wait state.
 */
package com.baidu.shucheng91.share;

import android.os.Bundle;
import android.view.View;

import com.baidu.shucheng91.share.common.AuthCallbackHolder;
import com.baidu.shucheng91.share.core.AuthCallback;
import com.baidu.shucheng91.share.core.AuthError;
import com.baidu.shucheng91.share.core.AuthException;
import com.baidu.shucheng91.share.core.SinaTokenStore;
import com.baidu.shucheng91.share.sina.SinaAuthConfig;
import com.baidu.shucheng91.share.sina.SinaAuthorizer;
import com.baidu.shucheng91.share.sina.SinaToken;
import com.baidu.shucheng91.share.tencent.TencentCallback;

/** Unbinds a bound Weibo account; otherwise signs in to Weibo and keeps the token. */
class SinaBindListener implements View.OnClickListener, AuthCallback {
    final ShareSetActivity activity;

    SinaBindListener(ShareSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.sinaSession.isBound()) {
            // Clears the whole stored token file, so isBound is false afterwards.
            activity.sinaSession.unbind();
            activity.notifyShareUpdated();
        } else if (ShareSetActivity.checkNetwork(activity)) {
            SinaAuthorizer authorizer = new SinaAuthorizer(activity, new SinaAuthConfig());
            // Set before authorize so the screen's activity result reaches this authorizer.
            AuthCallbackHolder.handler = authorizer;
            authorizer.authorize(this);
        }
    }

    @Override
    public void onAuthSuccess(Bundle values) {
        // Only the access token and its lifetime are kept. The refresh token is stored empty, and
        // a missing or zero expires_in stores no expiry.
        SinaTokenStore.saveToken(activity, new SinaToken(values.getString("access_token"), values.getString("expires_in")));
        activity.notifyShareUpdated();
    }

    @Override
    public void onSsoResult(String id, TencentCallback callback) {
    }

    @Override
    public void onAuthError(AuthError error) {
        activity.notifyShareFailed();
    }

    @Override
    public void onAuthCancel() {
        activity.hideWaiting();
    }

    @Override
    public void onAuthException(AuthException exception) {
        activity.notifyShareFailed();
    }
}
