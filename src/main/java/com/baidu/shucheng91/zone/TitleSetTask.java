/*
 * Trims the title on a background thread, then back on the main thread puts it on the view unless
 * the activity is finishing; the fit flag only sets single-line and end ellipsis before the text
 * is set.
 */
package com.baidu.shucheng91.zone;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.TextView;

/** Puts a header title on its view; a fitted title stays on one line, cut at its end. */
class TitleSetTask extends AsyncTask<Void, Void, String> {
    private final PyhDetailActivity activity;
    private final String title;
    private final TextView view;
    private final boolean autoFit;

    TitleSetTask(PyhDetailActivity activity, String title, TextView view, boolean autoFit) {
        this.activity = activity;
        this.title = title;
        this.view = view;
        this.autoFit = autoFit;
    }

    @Override
    protected String doInBackground(Void... params) {
        // The title must not be null, as trim is called on it; trimming is the only work done off
        // the main thread.
        return title.trim();
    }

    @Override
    protected void onPostExecute(String text) {
        if (activity.isFinishing()) {
            return;
        }
        if (autoFit) {
            view.setSingleLine(true);
            view.setEllipsize(TextUtils.TruncateAt.END);
        }
        view.setText(text);
    }
}
