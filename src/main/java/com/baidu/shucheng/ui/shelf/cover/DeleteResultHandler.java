/*
 * Runs once DeleteTask finishes; msg.obj holds only the books whose files were actually removed.
 */
package com.baidu.shucheng.ui.shelf.cover;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;

import java.util.List;

/** After a delete: drops the deleted books from the shelf, ends the selection, refreshes shelves. */
class DeleteResultHandler extends Handler {
    final LocalShelfLoader owner;

    DeleteResultHandler(LocalShelfLoader owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        // Dismisses the waiting dialog, then removes each deleted book, unchecks the rest and
        // notifies listeners.
        owner.activity.getWaiting().dismiss();
        for (Object book : (List<?>) msg.obj) {
            owner.removeBook((BookItem) book);
        }
        owner.setAllChecked(false);
        owner.notifyBooksChanged();
        // Tells other shelves to refresh through a broadcast that stays inside the app process.
        LocalBroadcastManager.getInstance(owner.activity)
                .sendBroadcast(new Intent("com.baidu.shucheng.ACTION_REFRESH_BOOK_SHELF"));
    }
}
