/*
 * Handles the send-result broadcast for a CallSmsSendNdAction. It hides the waiting indicator when
 * the action's activity is a BaseActivity, then loads the success or failure url into the action's
 * web view.
 */
package com.baidu.shucheng91.zone.ndaction;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.shucheng91.BaseActivity;

/** Gets the sent result of the action's SMS and loads the page that the result names. */
class SmsSendReceiver extends BroadcastReceiver {
    private final CallSmsSendNdAction action;

    SmsSendReceiver(CallSmsSendNdAction action) {
        this.action = action;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (action.getActivity() instanceof BaseActivity) {
            ((BaseActivity) action.getActivity()).hideWaiting();
        }
        // Only RESULT_OK picks returnSucUrl; any other result code picks returnFailUrl. Nothing
        // loads when that url or the web view is null.
        String url = getResultCode() == Activity.RESULT_OK ? action.returnSucUrl : action.returnFailUrl;
        if (action.webView != null && url != null) {
            action.webView.loadUrl(url);
        }
    }
}
