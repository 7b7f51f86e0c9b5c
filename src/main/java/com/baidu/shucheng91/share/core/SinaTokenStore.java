/*
 * Writes the Weibo token's fields into the sina_token preferences under the same keys that
 * SinaSession reads.
 */
package com.baidu.shucheng91.share.core;

import android.content.Context;

import com.baidu.shucheng91.share.sina.SinaToken;

/** Keeps the Weibo token between runs. */
public final class SinaTokenStore {
    private SinaTokenStore() {
    }

    public static void saveToken(Context context, SinaToken token) {
        // apply saves asynchronously; an expires_time of 0 reads as never expiring.
        context.getSharedPreferences("sina_token", Context.MODE_PRIVATE).edit()
                .putString("access_token", token.getAccessToken())
                .putString("refresh_token", token.getRefreshToken())
                .putLong("expires_time", token.getExpiresTime()).apply();
    }
}
