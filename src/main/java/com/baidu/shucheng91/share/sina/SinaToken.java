/*
 * Holds a Weibo token whose lifetime is turned into an absolute expiry in milliseconds.
 */
package com.baidu.shucheng91.share.sina;

import android.text.TextUtils;

/** A Weibo access token; expires_in is in seconds from when it is set. */
public class SinaToken {
    private String accessToken = "";
    private String refreshToken = "";
    /**
     * 0 means no expiry is known, and isValid then treats the token as never expiring.
     */
    private long expiresTime;

    public SinaToken() {
    }

    public SinaToken(String accessToken, String expiresIn) {
        setAccessToken(accessToken);
        setExpiresIn(expiresIn);
    }

    /** A token is valid while it is set and not expired. */
    public boolean isValid() {
        return !TextUtils.isEmpty(accessToken)
                && (expiresTime == 0 || System.currentTimeMillis() < expiresTime);
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public long getExpiresTime() {
        return expiresTime;
    }

    public void setExpiresIn(String expiresIn) {
        // Only a non-empty, all-digit value other than 0 sets an expiry. For example, 3600 set at
        // time t gives t plus 3,600,000 ms. Null, empty, signed or 0 values keep the previous
        // expiry.
        if (!TextUtils.isEmpty(expiresIn) && TextUtils.isDigitsOnly(expiresIn) && !expiresIn.equals("0")) {
            expiresTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
        }
    }
}
