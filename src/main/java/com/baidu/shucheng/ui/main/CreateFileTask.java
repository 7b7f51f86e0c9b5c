/*
 * Calls FileHelper.createFile for the given file type in the data directory on a background
 * thread, and only logs on failure. Back on the UI thread, it sends message 1100 to the owner's
 * activity's mainHandler whether or not the file was created, provided that handler is non-null.
 */
package com.baidu.shucheng.ui.main;

import android.os.AsyncTask;

import com.baidu.shucheng91.util.LogUtils;
import com.baidu.shucheng91.util.file.FileHelper;

class CreateFileTask extends AsyncTask<Void, Void, Integer> {

    final DialogCancelListener owner;
    final int fileType;

    CreateFileTask(DialogCancelListener owner, int fileType) {
        this.owner = owner;
        this.fileType = fileType;
    }

    @Override
    protected Integer doInBackground(Void... args) {
        return createFile(args);
    }

    @Override
    protected void onPostExecute(Integer result) {
        notifyFinished(result);
    }

    protected Integer createFile(Void... args) {
        if (!FileHelper.createFile(FileHelper.getDataDir(), fileType)) {
            LogUtils.log("create file error");
        }
        // The result is always null, and notifyFinished does not read it.
        return null;
    }

    protected void notifyFinished(Integer result) {
        if (owner.activity.mainHandler != null) {
            owner.activity.mainHandler.sendEmptyMessage(1100);
        }
    }

}
