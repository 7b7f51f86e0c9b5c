/*
 * Confirm button of the delete prompt. It closes the dialog before starting the shelf's delete
 * step.
 */
package com.baidu.shucheng91.bookshelf;

import android.content.DialogInterface;


class DeleteConfirmListener implements DialogInterface.OnClickListener {
    private final BookShelfActivity activity;

    DeleteConfirmListener(BookShelfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        BookShelfActivity.performDelete(activity);
    }
}
