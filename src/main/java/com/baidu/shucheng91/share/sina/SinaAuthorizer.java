/*
 * Runs Sina Weibo login, trying single sign-on first and falling back to web login. authorize
 * records a request code and callback, then tries to bind the SSO service. If the bind succeeds it
 * only shows a waiting view; if it fails, SinaAuthConfig.authorizeViaWeb opens the web flow.
 * startSsoActivity launches the SSO activity only when that activity's package carries the
 * expected signing certificate. The host activity must forward onActivityResult here, which turns
 * the returned extras into a cancel, error or success call on the stored callback, or falls back
 * to web login when no valid token comes back.
 */
package com.baidu.shucheng91.share.sina;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.shucheng.ui.frame.BaseActivity;
import com.baidu.shucheng91.ApplicationInit;
import com.baidu.shucheng91.share.core.AuthCallback;
import com.baidu.shucheng91.share.core.AuthError;

/**
 * 新浪认证
 */
public class SinaAuthorizer {
    // SSO服务连接
    private ServiceConnection serviceConnection;
    // SSO返回的令牌
    private SinaToken token;
    /**
     * Static, so every instance shares these two names; startSsoActivity uses them as the explicit
     * target class of its intent.
     */
    static String ssoPackage = "";
    static String ssoActivity = "";
    Activity activity;
    SinaAuthConfig authConfig;
    /**
     * Request code of the pending login; onActivityResult ignores results that carry any other
     * code.
     */
    int requestCode;
    /**
     * Callback for the pending login, set by startAuthorize; onActivityResult calls it, so
     * authorize must run before any result arrives.
     */
    AuthCallback listener;

    public SinaAuthorizer(Activity activity, SinaAuthConfig authConfig) {
        serviceConnection = null;
        token = null;

        this.activity = activity;
        this.authConfig = authConfig;

        // 初始化SinaAppInfo
        SinaAuthConfig.appInfo = SinaAppInfo.fromActivity(activity);
        // Built once per authorizer and used both for the bind and for the later unbind in
        // startSsoActivity.
        this.serviceConnection = new SsoServiceConnection(this);
    }

    /**
     * 开始授权
     */
    public void authorize(AuthCallback listener) {
        // Always uses the same fixed request code, so the host must pass results carrying that
        // code to onActivityResult.
        startAuthorize(32973, listener);
    }

    /**
     * 优先使用SSO授权，SSO服务不可用时使用网页授权
     * @param requestCode 请求码
     */
    private void startAuthorize(int requestCode, AuthCallback listener) {
        this.requestCode = requestCode;
        this.listener = listener;
        // 以验证SSO服务的有效性
        if(bindSsoService(this.activity)) {
            if (activity != null && activity instanceof BaseActivity) {
                ((BaseActivity) activity).showWaiting();
            }
        } else if (authConfig != null) {
            authConfig.authorizeViaWeb(activity, this.listener);
        }
    }

    /**
     * 尝试绑定SSO服务
     */
    private boolean bindSsoService(Activity activity) {
        // setPackage limits the intent to this application's own package, so the bind can only
        // reach a service inside this app.
        Intent ssoService = new Intent("com.sina.weibo.remotessoservice").setPackage(ApplicationInit
                .appContext.getPackageName());
        return activity.getApplicationContext()
                .bindService(ssoService, this.serviceConnection, 1);
    }


    /**
     * 启动SSO
     * @param activity
     * @param appKey
     * @param scopes
     * @param requestCode
     * @return true表示有SSO并且已启动；false表示无SSO
     */
    final boolean startSsoActivity(Activity activity,
                                   String appKey, String[] scopes, int requestCode) {

        // Stays false unless the signature check passes and startActivityForResult does not throw.
        boolean result = false;
        Intent ssoIntent = new Intent();
        ssoIntent.setClassName(ssoPackage, ssoActivity);
        ssoIntent.putExtra("appKey", appKey);
        ssoIntent.putExtra("redirectUri",
                SinaAuthConfig
                        .redirectUri);
        // Scopes are comma-joined, e.g. {"all", "email"} gives "all,email"; an empty array adds no
        // scope extra.
        if (scopes.length > 0) {
            String scope = TextUtils.join(",", scopes);
            ssoIntent.putExtra("scope", scope);
        }
        // 1. 验证SSO签名
        if (isSsoSignatureValid(activity, ssoIntent)) {
            try {
                activity.startActivityForResult(ssoIntent, requestCode);
                result = true;
            } catch (ActivityNotFoundException e) {
                result = false;
            }
            // 解绑
            activity.getApplication().unbindService(this.serviceConnection);
        }
        return result;
    }

    // activity签名是否有效
    private boolean isSsoSignatureValid(Activity activity, Intent intent) {
        ResolveInfo resolveInfo =
                activity.getPackageManager().resolveActivity(intent, 0);

        // No activity matches the intent, so there is no package whose signature could be checked.
        if (resolveInfo == null) {
            return false;
        }
        String ssoPkgName = resolveInfo.activityInfo.packageName;
        try {
            // 有可能得不到 PackageInfo！！！
            PackageInfo packageInfo = activity.getPackageManager()
                    .getPackageInfo(ssoPkgName, PackageManager.GET_SIGNATURES);

            // The package's signing certificates are handed on for comparison with the expected
            // one.
            return isSsoSigValidate(packageInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private boolean isSsoSigValidate(Signature[] ssoSignatures) {
        // Returns true on the first certificate whose hex text equals the fixed string exactly; an
        // empty array gives false.
        for (Signature signature : ssoSignatures) {
            if ("30820295308201fea00302010202044b4ef1bf300d06092a864886f70d010105050030818d310b300906035504061302434e3110300e060355040813074265694a696e673110300e060355040713074265694a696e67312c302a060355040a132353696e612e436f6d20546563686e6f6c6f677920284368696e612920436f2e204c7464312c302a060355040b132353696e612e436f6d20546563686e6f6c6f677920284368696e612920436f2e204c74643020170d3130303131343130323831355a180f32303630303130323130323831355a30818d310b300906035504061302434e3110300e060355040813074265694a696e673110300e060355040713074265694a696e67312c302a060355040a132353696e612e436f6d20546563686e6f6c6f677920284368696e612920436f2e204c7464312c302a060355040b132353696e612e436f6d20546563686e6f6c6f677920284368696e612920436f2e204c746430819f300d06092a864886f70d010101050003818d00308189028181009d367115bc206c86c237bb56c8e9033111889b5691f051b28d1aa8e42b66b7413657635b44786ea7e85d451a12a82a331fced99c48717922170b7fc9bc1040753c0d38b4cf2b22094b1df7c55705b0989441e75913a1a8bd2bc591aa729a1013c277c01c98cbec7da5ad7778b2fad62b85ac29ca28ced588638c98d6b7df5a130203010001300d06092a864886f70d0101050500038181000ad4b4c4dec800bd8fd2991adfd70676fce8ba9692ae50475f60ec468d1b758a665e961a3aedbece9fd4d7ce9295cd83f5f19dc441a065689d9820faedbb7c4a4c4635f5ba1293f6da4b72ed32fb8795f736a20c95cda776402099054fccefb4a1a558664ab8d637288feceba9508aa907fc1fe2b1ae5a0dec954ed831c0bea4".equals(signature.toCharsString())) {
                return true;
            }

        }
        return false;

    }

    /**
     * 需在Activity的onActivityResult中调用
     * @param requestCode 请求码
     * @param resultCode 请求结果
     * @param data 返回的数据
     */
    @SuppressWarnings("static-access")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for other request codes, and result codes other than OK and CANCELED, fall
        // through with no callback.
        if(requestCode == this.requestCode) {
            if(resultCode == activity.RESULT_OK) {
                String error = data.getStringExtra("error");
                // The error may come under either key; "error" wins when both are present.
                if (error == null) {
                    error = data.getStringExtra("error_type");
                }

                // 服务器返回错误
                if (error != null) {
                    // 用户或授权服务器取消
                    if (error.equals("access_denied")
                            || error.equals("OAuthAccessDeniedException")) {
                        Log.d("Weibo-authorize", "Login canceled by user.");
                        this.listener.onAuthCancel();
                    } else {
                        String description = data
                                .getStringExtra("error_description");
                        // The description is appended after a colon, e.g. "invalid_scope" with
                        // "bad scope" gives "invalid_scope:bad scope"; AuthError also receives the
                        // raw description.
                        if (description != null) {
                            error = error + ":" + description;
                        }
                        Log.d("Weibo-authorize", "Login failed: " + error);
                        this.listener.onAuthError(new AuthError(error, resultCode,
                                description));
                    }
                } else {
                    // Created lazily and kept across results; each successful result overwrites
                    // its access token, expiry and refresh token.
                    if(token == null) token = new SinaToken();
                    token.setAccessToken(data.getStringExtra("access_token"));
                    token.setExpiresIn(data.getStringExtra("expires_in"));
                    token.setRefreshToken(data.getStringExtra("refresh_token"));

                    if(token.isValid()) {
                        Log.d("Weibo-authorize",
                                "Login Success! expires="
                                        + token.getExpiresTime());
                        // The callback gets the whole extras Bundle, not this token;
                        // SinaAuthListener, for one, builds its own token from the same
                        // "access_token" and "expires_in" keys.
                        this.listener.onAuthSuccess(data.getExtras());
                    } else {
                        Log.d("Weibo-authorize", "Failed to receive access token by SSO");
                        // SSO gave no usable token, so login falls back to the web page with the
                        // same callback.
                        authConfig.authorizeViaWeb(activity, listener);
                    }
                }

            } else if (resultCode == activity.RESULT_CANCELED) {
                // With data, a cancel result is reported as an error carrying "error",
                // "error_code" (default -1) and "failing_url"; without data it counts as the user
                // cancelling.
                if (data != null) {
                    Log.d("Weibo-authorize", "Login failed: " + data.getStringExtra("error"));
                    this.listener.onAuthError(new AuthError(data.getStringExtra("error"),
                            data.getIntExtra("error_code", -1), data.getStringExtra("failing_url")));
                } else {
                    Log.d("Weibo-authorize", "Login canceled by user.");
                    this.listener.onAuthCancel();
                }
            }
        }
    }
}
