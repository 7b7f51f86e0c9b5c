package com.baidu.shucheng91.bookshelf.synchro;

import android.view.View;

import com.baidu.shucheng.R;
import com.baidu.shucheng91.common.manager.SyncManager;

/** The large-file list: "on" sends them too, "off" syncs without them; a tap outside the dialog closes it. */
class PanelListener implements View.OnClickListener {
    private final SynchroDialogActivity activity;

    PanelListener(SynchroDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.syn_file_on || id == R.id.syn_file_off) {
            if (id == R.id.syn_file_on) {
                SyncManager.setListChecked(true);
            }
            activity.startUpload();
        }
        activity.finish();
    }
}
