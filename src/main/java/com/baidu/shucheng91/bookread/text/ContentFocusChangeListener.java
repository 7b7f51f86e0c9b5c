package com.baidu.shucheng91.bookread.text;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.baidu.shucheng91.util.DensityUtil;

/** The message field brings up the soft keyboard when it gets the focus. */
class ContentFocusChangeListener implements View.OnFocusChangeListener {
    private final Activity activity;
    private final EditText content;

    ContentFocusChangeListener(Activity activity, EditText content) {
        this.activity = activity;
        this.content = content;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            DensityUtil.showSoftInput(content);
        }
    }
}
