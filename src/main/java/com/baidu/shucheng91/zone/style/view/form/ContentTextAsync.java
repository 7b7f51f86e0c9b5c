/*
 * Builds a comment's display text on a worker thread and then applies it to the given TextView on
 * the main thread.
 */
package com.baidu.shucheng91.zone.style.view.form;

import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

/** Builds a comment's text (its stars, then its styled content) off the main thread and shows it. */
class ContentTextAsync extends AsyncTask<Void, Void, CharSequence> {
    private final StyleCommentFormView formView;
    private final TextView textView;
    private final int score;
    private final String content;

    ContentTextAsync(StyleCommentFormView formView, TextView textView, int score, String content) {
        this.formView = formView;
        this.textView = textView;
        this.score = score;
        this.content = content;
    }

    @Override
    protected CharSequence doInBackground(Void... params) {
        // Runs on the AsyncTask worker thread; the returned text is handed to onPostExecute on the
        // main thread.
        return StyleCommentFormView.buildContentText(formView, score, content);
    }

    @Override
    protected void onPostExecute(CharSequence text) {
        if (textView != null) {
            textView.setText(text);
            // The view is made visible only after its text is set, so it appears together with its
            // content; with a null TextView the built text is dropped.
            textView.setVisibility(View.VISIBLE);
        }
    }
}
