package com.baidu.shucheng91.zone.result;

import android.content.Intent;

/** Receives the results of the pages that a web page started for a result (requests 11-13); null when none waits. */
public abstract class ActivityResultHandler {
    private static ActivityResultHandler current;

    public static ActivityResultHandler getInstance() {
        return current;
    }

    public static void setInstance(ActivityResultHandler handler) {
        current = handler;
    }

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);
}
