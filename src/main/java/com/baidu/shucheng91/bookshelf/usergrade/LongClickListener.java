/*
 * Copies the text of the message entry kept in the long-pressed view's tag to the clipboard as
 * plain text and shows a short confirmation toast. A view without such a tag returns false, which
 * leaves the long press unconsumed.
 */
package com.baidu.shucheng91.bookshelf.usergrade;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.baidu.netprotocol.NdMessageData$Entry;
import com.baidu.shucheng.R;

/** A long press on a message copies its text. */
class LongClickListener implements View.OnLongClickListener {

    private final SmsDetailActivity activity;

    LongClickListener(SmsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        if (!(v.getTag() instanceof NdMessageData$Entry)) {
            return false;
        }
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip label is null; only the message content is copied.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, ((NdMessageData$Entry) v.getTag()).content));
        Toast.makeText(activity, R.string.usergrade_sms_copied, Toast.LENGTH_SHORT).show();
        return true;
    }
}
