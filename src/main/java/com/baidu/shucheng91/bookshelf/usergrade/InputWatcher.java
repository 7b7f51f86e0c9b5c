/*
 * After each edit, enables the send button only if the trimmed text is non-empty, so "  " counts
 * as empty. The button is looked up by id on every change.
 */
package com.baidu.shucheng91.bookshelf.usergrade;

import android.text.Editable;

import com.baidu.shucheng.R;
import com.baidu.shucheng91.common.view.AfterTextWatcher;

/** Send is enabled only while there is text. */
class InputWatcher extends AfterTextWatcher {

    private final SmsDetailActivity activity;

    InputWatcher(SmsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.findViewById(R.id.btn_send).setEnabled(s.toString().trim().length() > 0);
    }
}
