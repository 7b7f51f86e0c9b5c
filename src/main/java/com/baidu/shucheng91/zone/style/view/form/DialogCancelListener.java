package com.baidu.shucheng91.zone.style.view.form;

import android.content.DialogInterface;

/** Cancel closes the comment dialog. */
class DialogCancelListener implements DialogInterface.OnClickListener {
    private final StyleCommentFormView formView;

    DialogCancelListener(StyleCommentFormView formView) {
        this.formView = formView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
