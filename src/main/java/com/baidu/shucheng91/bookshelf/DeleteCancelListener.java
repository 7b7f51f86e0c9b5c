/*
 * Cancel button of the delete prompt. It forgets the pending item so nothing stays chosen, then
 * closes the dialog.
 */
package com.baidu.shucheng91.bookshelf;

import android.content.DialogInterface;


class DeleteCancelListener implements DialogInterface.OnClickListener {
    private final BookShelfActivity activity;

    DeleteCancelListener(BookShelfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.mPendingDeleteItem = null;
        dialog.dismiss();
    }
}
