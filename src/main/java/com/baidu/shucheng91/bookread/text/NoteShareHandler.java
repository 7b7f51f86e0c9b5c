/*
 * Handles two UI messages for the note-share screen: code 10000 finishes the activity and code
 * 10001 opens the soft keyboard on the note input view. Other codes go to the default Handler
 * behavior.
 */
package com.baidu.shucheng91.bookread.text;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.baidu.shucheng91.util.DensityUtil;

class NoteShareHandler extends Handler {
    final NoteShareActivity activity;

    NoteShareHandler(NoteShareActivity noteShareActivity) {
        activity = noteShareActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 10000:
                activity.finish();
                return;
            case 10001:
                View v = activity.findViewById(2131362007);
                // The keyboard is shown only when the view with this id exists and is an EditText;
                // otherwise the message is ignored.
                if (v != null && (v instanceof EditText)) {
                    DensityUtil.showSoftInput((EditText) v);
                    return;
                }
                return;
            default:
                super.handleMessage(msg);
                return;
        }
    }
}
