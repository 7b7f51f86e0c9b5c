package com.baidu.shucheng91.bookread.text;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

/** A tap anywhere on the message panel puts the cursor in the message field. */
class PanelContentClickListener implements View.OnClickListener {
    private final Activity activity;
    private final EditText content;
    private final ImageView avatar;

    PanelContentClickListener(Activity activity, EditText content, ImageView avatar) {
        this.activity = activity;
        this.content = content;
        this.avatar = avatar;
    }

    @Override
    public void onClick(View v) {
        content.requestFocus();
        content.setSelection(content.getText().length());
    }
}
