/*
 * Fills in a local book's sidebar extras off the main thread. doInBackground keeps a given
 * summary, and also returns it unchanged when there is no path. Otherwise it reads up to the
 * file's first 200 characters as UTF-8. onPostExecute writes path, chapters and that summary into
 * the activity's intent and shows the guess-you-like panel, unless the activity is finishing.
 */
package com.baidu.shucheng91.bookread.text;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;

/** Puts a local book's path, chapters and summary into the sidebar's extras (the summary read from the file's start when none is given), then shows the guess-you-like panel. */
class SidebarLoadTask extends AsyncTask<Void, Void, String> {
    private static final int SUMMARY_CHARS = 200;
    private final SidebarActivity activity;
    private final String path;
    private final String chapters;
    private final String summary;

    SidebarLoadTask(SidebarActivity activity, String path, String chapters, String summary) {
        this.activity = activity;
        this.path = path;
        this.chapters = chapters;
        this.summary = summary;
    }

    @Override
    protected String doInBackground(Void... params) {
        if (!TextUtils.isEmpty(summary) || TextUtils.isEmpty(path)) {
            return summary;
        }
        char[] buf = new char[SUMMARY_CHARS];
        try (Reader reader = new InputStreamReader(new FileInputStream(path), "UTF-8")) {
            int n = reader.read(buf);
            // One read may fill less than the buffer; at end of file it returns -1, which gives
            // null. The text is trimmed, so leading spaces and line breaks drop out.
            return n > 0 ? new String(buf, 0, n).trim() : null;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        if (activity.isFinishing()) {
            return;
        }
        activity.getIntent().putExtra("path", path).putExtra("chapters", chapters).putExtra("summary", result);
        activity.showGuessYouLike();
    }
}
