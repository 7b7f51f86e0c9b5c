package com.baidu.shucheng91.bookshelf;

import android.content.DialogInterface;
import android.content.Intent;

import com.baidu.shucheng91.plugin.PlugInDetailActivity;

/**
 * "View" in the shelf's plug-in download dialog: the plug-in page follows the running download
 * and, once the plug-in is installed from it, opens the PDF.
 */
class PdfPluginDownloadListener implements DialogInterface.OnClickListener {

    final BookShelfActivity activity;

    final String path;

    PdfPluginDownloadListener(BookShelfActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity, PlugInDetailActivity.class);
        intent.putExtra("file_path", path);
        intent.putExtra("install_at_once", false);
        activity.startActivity(intent);
    }
}
