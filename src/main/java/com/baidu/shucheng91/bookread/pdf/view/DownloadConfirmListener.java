/*
 * Dialog button listener that starts DownloadDialogActivity with a message, the file path and the
 * offset. It neither dismisses the dialog nor finishes the context.
 */
package com.baidu.shucheng91.bookread.pdf.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.baidu.shucheng91.R;
import com.baidu.shucheng91.download.DownloadDialogActivity;

/**
 * While the plug-in downloads: shows the download's window.
 */
class DownloadConfirmListener implements DialogInterface.OnClickListener {

    final Context context;

    final String fileName;

    final int offset;

    DownloadConfirmListener(Context context, String fileName, int offset) {
        this.context = context;
        this.fileName = fileName;
        this.offset = offset;
    }

    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(context, DownloadDialogActivity.class);
        intent.putExtra("message", context.getString(R.string.pdf_need_plugin_force));
        // The same path and offset go under other keys here: absolutePath and sectOffset.
        intent.putExtra("absolutePath", fileName);
        intent.putExtra("sectOffset", offset);
        context.startActivity(intent);
    }
}
