package com.baidu.shucheng91.bookshelf.synchro;

import android.view.View;

import com.baidu.shucheng.R;
import com.baidu.shucheng91.common.manager.SyncManager;

/** The sync dialog's buttons: confirm starts the sync it asks about (else closes), cancel closes, the list box keeps the choice. */
class ButtonListener implements View.OnClickListener {
    private final SynchroDialogActivity activity;

    ButtonListener(SynchroDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.chk_syn_list) {
            v.setSelected(!v.isSelected());
            SyncManager.setListChecked(v.isSelected());
        } else if (id == R.id.syn_dialog_confirm && SynchroDialogActivity.hasFlag(activity.showView, 0xC00002)) {
            activity.prepareSync();
        } else {
            activity.finish();
        }
    }
}
