/*
 * Refreshes the activity's receiverTarget through ReceiverHelper whenever any broadcast arrives.
 * The intent's contents are not read, and nothing happens while the target is null.
 */
package com.baidu.shucheng91.bookread.text;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.shucheng.ui.receiver.ReceiverHelper;

class TextViewerReceiver extends BroadcastReceiver {
    final TextViewerActivity activity;

    TextViewerReceiver(TextViewerActivity textViewerActivity) {
        activity = textViewerActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (activity.receiverTarget != null) {
            ReceiverHelper.refresh(activity.receiverTarget);
        }
    }
}
