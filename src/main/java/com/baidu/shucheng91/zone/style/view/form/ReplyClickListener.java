package com.baidu.shucheng91.zone.style.view.form;

import android.view.View;

import com.baidu.netprotocol.FormEntity;

/** A tap on a comment that can be answered offers the reply (and the book, when it has one). */
class ReplyClickListener implements View.OnClickListener {
    private final StyleCommentFormView formView;
    private final FormEntity.StyleForm9 form;

    ReplyClickListener(StyleCommentFormView formView, FormEntity.StyleForm9 form) {
        this.formView = formView;
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        StyleCommentFormView.showOperationDialog(formView, form.replyHref, form.bookHref, form.userName, v);
    }
}
