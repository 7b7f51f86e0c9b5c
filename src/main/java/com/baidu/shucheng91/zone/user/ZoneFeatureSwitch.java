/*
 * Holds the current zone handle in a static field mirrored in a private preferences file: load
 * rebuilds it from the stored fields, save writes both, and the getters read the field. Methods
 * touching the field synchronize on the class. Features count as enabled whenever a handle is
 * present, so until load or save runs the handle is null and features read as disabled.
 */
package com.baidu.shucheng91.zone.user;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.shucheng91.ApplicationInit;

/** Keeps the current zone handle in preferences; the zone features are on while a handle is set. */
public class ZoneFeatureSwitch {

    static final String PREFS = "ZONE_FEATURE";

    private static ZoneHandle current;

    private static SharedPreferences prefs() {
        return ApplicationInit.appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized void load() {
        SharedPreferences sp = prefs();
        // The type key marks a saved handle; without it the field is cleared, even if a handle was
        // set before.
        if (!sp.contains("type")) {
            current = null;
            return;
        }
        ZoneHandle handle = new ZoneHandle();
        handle.setType(sp.getInt("type", 0));
        handle.setApkToken(sp.getString("apkToken", null));
        handle.setBookId(sp.getString("bookId", null));
        handle.setSource(sp.getInt("source", 0));
        current = handle;
    }

    public static synchronized void save(ZoneHandle handle) {
        current = handle;
        prefs().edit().putInt("type", handle.getType()).putString("apkToken", handle.getApkToken())
                .putString("bookId", handle.getBookId()).putInt("source", handle.getSource()).apply();
    }

    public static synchronized ZoneHandle getCurrentHandle() {
        return current;
    }

    public static ZoneHandle getCurrentZone() {
        return getCurrentHandle();
    }

    public static boolean isEnabled() {
        return getCurrentHandle() != null;
    }
}
