/*
 * Reads the sina_token preferences on each call, so a token saved after construction is seen at
 * once.
 */
package com.baidu.shucheng91.share.sina;

import android.content.Context;
import android.content.SharedPreferences;

/** The stored Weibo token: bound while it is valid; unbinding forgets it. */
public class SinaSession {
    private final SharedPreferences prefs;

    public SinaSession(Context context) {
        prefs = context.getSharedPreferences("sina_token", Context.MODE_PRIVATE);
    }

    public boolean isBound() {
        long expires = prefs.getLong("expires_time", 0);
        // An empty token is never bound; an expiry of 0 means there is none.
        return prefs.getString("access_token", "").length() > 0
                && (expires == 0 || System.currentTimeMillis() < expires);
    }

    public void unbind() {
        // Clears every key in the file, including the stored user name.
        prefs.edit().clear().apply();
    }
}
