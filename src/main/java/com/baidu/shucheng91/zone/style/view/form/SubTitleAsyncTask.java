/*
 * Converts a comment's subtitle HTML to styled text on a background thread. Then, on the main
 * thread, it puts the text into the TextView that rsid finds under parent and makes that view
 * visible. Whether or not text was shown, it ends by asking the comment form view to adjust the
 * user name's width around the anchor view, using the position, child flag and form it was given.
 */
package com.baidu.shucheng91.zone.style.view.form;

import android.os.AsyncTask;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.netprotocol.FormEntity;

/** Reads a comment's subtitle markup off the main thread, shows it, then fits the user name beside it. */
class SubTitleAsyncTask extends AsyncTask<Void, Void, CharSequence> {
    private final StyleCommentFormView formView;
    private final String content;
    private final View parent;
    private final int rsid;
    private final int anchorId;
    private final int pos;
    private final boolean isChild;
    private final FormEntity.StyleForm9 form;

    SubTitleAsyncTask(StyleCommentFormView formView, String content, View parent, int rsid, int anchorId, int pos,
                      boolean isChild, FormEntity.StyleForm9 form) {
        this.formView = formView;
        this.content = content;
        this.parent = parent;
        this.rsid = rsid;
        this.anchorId = anchorId;
        this.pos = pos;
        this.isChild = isChild;
        this.form = form;
    }

    @Override
    protected CharSequence doInBackground(Void... params) {
        // Empty or null content yields null, which onPostExecute treats as nothing to show.
        return TextUtils.isEmpty(content) ? null : Html.fromHtml(content);
    }

    @Override
    protected void onPostExecute(CharSequence text) {
        TextView view = parent != null ? (TextView) parent.findViewById(rsid) : null;
        if (view != null && !TextUtils.isEmpty(text)) {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        }
        // Runs even when the view lookup fails or the text is empty, so the name is fitted in
        // every case.
        StyleCommentFormView.adjustUserNameWidth(formView, parent, anchorId, pos, isChild, form);
    }
}
