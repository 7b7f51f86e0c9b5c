/*
 * Dismisses the download-finished dialog, then hands the download's saved path to
 * FileBrowserHelper so the file opens in its viewer.
 */
package com.baidu.shucheng91;

import android.content.DialogInterface;

import com.baidu.shucheng91.browser.filebrowser.FileBrowserHelper;
import com.baidu.shucheng91.download.DownloadData;

import java.io.File;

/** "Open" on the download-finished dialog: opens the downloaded file in its viewer. */
class DownloadYesListener implements DialogInterface.OnClickListener {
    private final BaseActivity activity;
    private final DownloadData data;

    DownloadYesListener(BaseActivity activity, DownloadData data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // A download with no saved path only closes the dialog; no File is built from a null path.
        if (data.getPath() != null) {
            FileBrowserHelper.create(activity).openFile(new File(data.getPath()));
        }
    }
}
