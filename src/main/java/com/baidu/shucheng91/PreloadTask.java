package com.baidu.shucheng91;

import android.content.Context;
import android.os.AsyncTask;

/** Loads the preference files read at start off the UI thread, so the first reads don't block. */
class PreloadTask extends AsyncTask<String, Integer, Boolean> {
    private static final String[] PREFS = {"PushInfo", "APPINFO", "SYSTEM_SETTING"};
    private final ApplicationInit app;

    PreloadTask(ApplicationInit app) {
        this.app = app;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        for (String name : PREFS) {
            app.getSharedPreferences(name, Context.MODE_PRIVATE).getAll();
        }
        return Boolean.TRUE;
    }
}
