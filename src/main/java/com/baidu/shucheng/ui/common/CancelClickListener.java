package com.baidu.shucheng.ui.common;

/** Default negative button of a MessageDialog: closes it, as the positive one does. */
class CancelClickListener extends ConfirmClickListener {
    CancelClickListener(MessageDialog dialog) {
        super(dialog);
    }
}
