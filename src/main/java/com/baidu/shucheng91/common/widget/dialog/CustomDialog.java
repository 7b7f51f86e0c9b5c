package com.baidu.shucheng91.common.widget.dialog;

import android.content.Context;
import android.view.View;

/** The app's dialog (title, content, buttons) whose content can be replaced by a layout of the caller. */
public class CustomDialog extends AlertDialog2 {

    protected CustomDialog(Context context) {
        super(context);
    }

    /** Drops the message and any content set before. */
    public void clearContent() {
        setMessage(null);
        setCustomView(null);
    }

    public void setContentLayout(View view) {
        setCustomView(view);
    }
}
