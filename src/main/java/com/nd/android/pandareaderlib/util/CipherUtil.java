package com.nd.android.pandareaderlib.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** Encodes a text with a key: each byte XORed with the key's bytes in turn, then Base64. */
public class CipherUtil {

    private static final CipherUtil INSTANCE = new CipherUtil();

    public static CipherUtil getInstance() {
        return INSTANCE;
    }

    public String encode(String key, String text) {
        byte[] k = key.getBytes(StandardCharsets.UTF_8);
        byte[] b = text.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < b.length; i++) {
            b[i] ^= k[i % k.length];
        }
        return Base64.encodeToString(b, Base64.NO_WRAP);
    }
}
