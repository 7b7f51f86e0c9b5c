/*
 * Tapping the account panel starts SynchroShelfActivity for a result with request code 10, so its
 * outcome comes back to the shelf activity's onActivityResult.
 */
package com.baidu.shucheng91.bookshelf;

import android.content.Intent;
import android.view.View;
import com.baidu.shucheng91.bookshelf.synchro.SynchroShelfActivity;


/** The account panel opens the shelf sync screen. */
class SyncClickListener implements View.OnClickListener {
    private final BookShelfActivity activity;

    SyncClickListener(BookShelfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityForResult(new Intent(activity, SynchroShelfActivity.class), 10);
    }
}
