/*
 * Adds no behaviour of its own; all dismissal comes from DismissClickListener.
 */
package com.baidu.shucheng91.zone.style.view.form;

import com.baidu.shucheng91.common.widget.dialog.DismissClickListener;

/** Cancel closes the comment dialog. */
class DialogCancelListener extends DismissClickListener {
    DialogCancelListener(StyleCommentFormView formView) {
    }
}
