package com.baidu.shucheng91.zone.ndaction;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.shucheng91.bookread.ndb.helper.NdbTask;

/** Hands the package address of an "installsoft" action to the system, which downloads and installs it. */
class InstallSoftCallback extends NdbTask {

    private final InstallSoftNdAction action;
    private final NdAction2 request;

    InstallSoftCallback(InstallSoftNdAction action, NdAction2 request) {
        this.action = action;
        this.request = request;
    }

    @Override
    public void run() {
        String url = request == null ? null : request.getUrl();
        if (action.getActivity() != null && !TextUtils.isEmpty(url)) {
            action.getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }
}
