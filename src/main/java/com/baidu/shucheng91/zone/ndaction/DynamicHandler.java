package com.baidu.shucheng91.zone.ndaction;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Shows a dynamic action's message (what 4501); the action it carries runs when the user confirms. */
class DynamicHandler extends Handler {

    private final DynamicNdAction action;

    DynamicHandler(DynamicNdAction action, Looper looper) {
        super(looper);
        this.action = action;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 4501 || action.getActivity() == null || action.getActivity().isFinishing()) {
            return;
        }
        new AlertDialog.Builder(action.getActivity()).setMessage(action.message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        action.runAction(action.webView);
                    }
                }).setNegativeButton(android.R.string.cancel, null).show();
    }
}
