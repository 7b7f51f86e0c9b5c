/*
 * Auth callback for Sina Weibo login. On success it builds a SinaToken from the "access_token" and
 * "expires_in" values in the result Bundle and stores it in the static SinaSessionHolder.token. If
 * that token is valid, it saves the token with SinaTokenStore, shows a success toast and shares
 * any pending ShareContent through SinaSessionHolder. Errors and exceptions show a failure toast,
 * and a cancel is only logged.
 */
package com.baidu.shucheng91.share.core;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.shucheng.ui.common.ToastUtil;
import com.baidu.shucheng91.R;
import com.baidu.shucheng91.share.sina.SinaToken;
import com.baidu.shucheng91.share.tencent.TencentCallback;
import com.nd.android.pandareaderlib.util.Logger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 新浪授权回调监听接口
 */
public class SinaAuthListener implements AuthCallback {

    /**
     * Supplies the string resources, the toasts and the token store, so it must be non-null for
     * every callback except onAuthCancel and onSsoResult.
     */
    private Activity activity;
    /**
     * Content to share right after login succeeds; null means the login is done without sharing.
     */
    private ShareContent shareContent;

    public SinaAuthListener(Activity activity, ShareContent shareContent) {
        this.activity = activity;
        this.shareContent = shareContent;
    }

    /**
     * 授权成功，保存令牌并分享内容
     */
    @Override
    public void onAuthSuccess(Bundle values) {
        Logger.error("sina here1");
        String token = values.getString("access_token");
        String expires_in = values.getString("expires_in");
        // The shared holder is replaced before validity is checked, so an earlier token is lost
        // even when the new one is invalid.
        SinaSessionHolder.token = new SinaToken(token, expires_in);
        if (SinaSessionHolder.token.isValid()) {

            // Formats the expiry time for the debug log only.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault());
            Logger.debug("sina authorize success.  ExpiresTime:" + sdf.format(new Date(SinaSessionHolder.token.getExpiresTime())));
            // 保存认证信息
            SinaTokenStore.saveToken(activity, SinaSessionHolder.token);
            Logger.error("sina here2");
            // A failure in the toast or in sharing is caught and logged after the token is already
            // saved, so the saved login stays in place.
            try {
                ToastUtil.showShort(activity.getString(R.string.dialog_share_success_sina));
                if (shareContent != null) {
                    Logger.error("sina here3");
                    SinaSessionHolder.share(activity, shareContent);
                }
            } catch (Exception e) {
                Logger.error(e);
            }
        }
    }

    /**
     * Left empty: this listener takes no action on SSO results.
     */
    @Override
    public void onSsoResult(String id, TencentCallback callback) {

    }

    @Override
    public void onAuthError(AuthError error) {
        ToastUtil.showShort(activity.getString(R.string.dialog_share_fail_sina));
    }

    @Override
    public void onAuthCancel() {
        Logger.debug("sina authorize onCancel");
    }

    /**
     * Shows the same failure toast as onAuthError; the exception itself is neither logged nor
     * shown.
     */
    @Override
    public void onAuthException(AuthException exception) {
        ToastUtil.showShort(activity.getString(R.string.dialog_share_fail_sina));
    }
}
