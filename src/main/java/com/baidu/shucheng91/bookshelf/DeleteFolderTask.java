package com.baidu.shucheng91.bookshelf;

import android.os.AsyncTask;
import com.baidu.shucheng91.common.manager.SyncManager;
import java.io.File;


/** Deletes the chosen folder with its books and their covers off the UI thread, then takes it off the shelf. */
class DeleteFolderTask extends AsyncTask<Void, Void, Boolean> {
    private final BookShelfActivity activity;
    private final File folder;

    DeleteFolderTask(BookShelfActivity activity) {
        this.activity = activity;
        this.folder = (File) activity.mPendingDeleteItem;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return ShelfFileUtils.deleteTree(folder);
    }

    @Override
    protected void onPostExecute(Boolean deleted) {
        activity.hideWaiting();
        if (deleted && activity.mDeleteIndex < activity.mFileList.size()) {
            activity.mFileList.remove(activity.mDeleteIndex);
            SyncManager.addPending();
        }
        activity.refreshAfterDelete();
    }
}
