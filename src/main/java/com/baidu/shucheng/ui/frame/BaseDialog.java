package com.baidu.shucheng.ui.frame;

import android.app.Dialog;
import android.content.Context;

/** Base of the new-home dialogs, drawn in the given theme. */
public class BaseDialog extends Dialog {
    public BaseDialog(Context context, int theme) {
        super(context, theme);
    }
}
