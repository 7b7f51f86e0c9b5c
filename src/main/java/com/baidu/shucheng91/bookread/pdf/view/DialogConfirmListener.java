/*
 * Click listener that dismisses a MessageDialog and starts the activity named by PLUGIN_DETAIL
 * with the file path and offset. It then finishes a host OpenFileActivity.
 */
package com.baidu.shucheng91.bookread.pdf.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.baidu.netprotocol.NdDataHelper;
import com.baidu.netprotocol.PlugInBean;
import com.baidu.shucheng.ui.common.MessageDialog;
import com.baidu.shucheng91.OpenFileActivity;

/**
 * "Get the PDF plug-in": opens the plug-in's page (with its package when known) for the file.
 */
class DialogConfirmListener implements View.OnClickListener {

    /**
     * Used with setClassName, so the activity is started by name with no class reference.
     */
    static final String PLUGIN_DETAIL = "com.baidu.shucheng91.plugin.PlugInDetailActivity";

    final MessageDialog dialog;

    final Context context;

    final String fileName;

    /**
     * Passed on unchanged under the key offset.
     */
    final int offset;

    DialogConfirmListener(MessageDialog dialog, Context context, String fileName, int offset) {
        this.dialog = dialog;
        this.context = context;
        this.fileName = fileName;
        this.offset = offset;
    }

    public void onClick(View v) {
        dialog.dismiss();
        Intent intent = new Intent();
        intent.setClassName(context, PLUGIN_DETAIL);
        PlugInBean bean = NdDataHelper.getPlugInDataOnly(1);
        // The first entry of the fetched plug-in data is added as data only when the list has one;
        // otherwise the intent carries just the file extras.
        if (bean != null && !bean.getDataList().isEmpty()) {
            intent.putExtra("data", bean.getDataList().get(0));
        }
        intent.putExtra("file_path", fileName);
        intent.putExtra("offset", offset);
        context.startActivity(intent);
        if (context instanceof OpenFileActivity) {
            ((OpenFileActivity) context).finish();
        }
    }
}
