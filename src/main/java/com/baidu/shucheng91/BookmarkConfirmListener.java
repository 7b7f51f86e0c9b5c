/*
 * Holds the position data captured when the dialog was built and reads the typed summary only when
 * the button is clicked.
 */
package com.baidu.shucheng91;

import android.content.DialogInterface;
import android.widget.EditText;

import com.nd.android.pandareaderlib.parser.ndb.LayerCallback;

/** Adds the bookmark under the summary typed in the dialog; the callback gets addBookmark's result. */
class BookmarkConfirmListener implements DialogInterface.OnClickListener {
    private final BaseActivity activity;
    private final EditText editText;
    private final String path;
    private final long progress;
    private final float percent;
    private final int position;
    private final LayerCallback<Integer> callback;

    BookmarkConfirmListener(BaseActivity activity, EditText editText, String path, long progress, float percent,
                            int position, LayerCallback<Integer> callback) {
        this.activity = activity;
        this.editText = editText;
        this.path = path;
        this.progress = progress;
        this.percent = percent;
        this.position = position;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is not checked, so every button wired to this listener adds the bookmark.
        int result = activity.addBookmark(path, editText.getText().toString(), progress, percent, position);
        // The dialog is closed before the callback runs.
        dialog.dismiss();
        // A null callback is allowed; addBookmark's result is then discarded.
        if (callback != null) {
            callback.onCallback(result);
        }
    }
}
