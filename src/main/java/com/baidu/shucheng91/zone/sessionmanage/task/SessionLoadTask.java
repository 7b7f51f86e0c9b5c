package com.baidu.shucheng91.zone.sessionmanage.task;

import android.content.Context;
import android.os.AsyncTask;

import com.baidu.shucheng91.zone.sessionmanage.SessionManager;

/** Reads the stored session off the main thread and tells whether someone is signed in. */
public class SessionLoadTask extends AsyncTask<String, Integer, Boolean> {
    public interface Callback {
        void onSessionLoaded(boolean signedIn);
    }

    private final Callback callback;

    public SessionLoadTask(Context context, Callback callback) {
        this.callback = callback;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return SessionManager.isLoggedIn();
    }

    @Override
    protected void onPostExecute(Boolean signedIn) {
        callback.onSessionLoaded(signedIn);
    }
}
