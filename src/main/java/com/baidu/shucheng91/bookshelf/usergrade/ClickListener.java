/*
 * Handles the message screen's clicks by id: back finishes, the load-more view hands off to
 * RefreshListener.loadMore, and send takes the trimmed input, clears the box and sends it through
 * a new AdapterListenerImpl.
 */
package com.baidu.shucheng91.bookshelf.usergrade;

import android.view.View;

import com.baidu.shucheng.R;

/** Back, "load more" (view id 1683) and send. */
class ClickListener implements View.OnClickListener {

    private final SmsDetailActivity activity;

    ClickListener(SmsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.common_back) {
            activity.finish();
        } else if (v.getId() == 1683) {
            RefreshListener.loadMore(activity);
        } else if (v.getId() == R.id.btn_send) {
            String text = activity.editText.getText().toString().trim();
            // Blank input such as "  ", or a send still in flight, is ignored and the typed text
            // stays in the box.
            if (text.length() > 0 && !activity.sending) {
                activity.editText.setText("");
                activity.selectionOffset = -1;
                new AdapterListenerImpl(activity).onResend(activity.createSendEntry(text, activity.detailEntry));
            }
        }
    }
}
