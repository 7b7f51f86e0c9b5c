package com.baidu.shucheng91.zone.style.view.form;

import com.baidu.shucheng91.zone.ndaction.ActionCallback;
import com.baidu.shucheng91.zone.ndaction.ActionEntity;
import com.baidu.shucheng91.zone.style.view.StyleLayout;

/** A comment action done (a reply sent): the page is loaded again to show it. */
class CommentActionCallback implements ActionCallback {
    private final StyleCommentFormView formView;

    CommentActionCallback(StyleCommentFormView formView) {
        this.formView = formView;
    }

    @Override
    public boolean onAction(int frameCount, ActionEntity action) {
        StyleLayout layout = formView.getStyleLayout();
        if (action != null && layout != null) {
            layout.refresh();
        }
        return true;
    }
}
