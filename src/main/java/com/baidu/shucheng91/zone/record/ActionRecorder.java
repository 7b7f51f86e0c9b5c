package com.baidu.shucheng91.zone.record;

import android.content.Context;

import com.baidu.shucheng91.ApplicationInit;

/** Remembers the last page link a zone screen opened ("zone_record" preferences). */
public final class ActionRecorder {
    private ActionRecorder() {
    }

    public static void record(String url) {
        ApplicationInit.appContext.getSharedPreferences("zone_record", Context.MODE_PRIVATE).edit()
                .putString("last_url", url).apply();
    }
}
