/*
 * Turns a choice in the comment dialog into a StyleForm9 action carrying the chosen link and the
 * extra info as userName, closes the dialog, then passes the action to the form's click handling
 * for the captured item view.
 */
package com.baidu.shucheng91.zone.style.view.form;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.baidu.netprotocol.FormEntity;

/** The comment dialog's choice: the book's page (item 0 when there is a book), else the reply, sent as the form's action. */
class DialogItemListener implements DialogInterface.OnClickListener {
    private final StyleCommentFormView formView;
    private final String bookHref;
    private final View itemView;
    private final String href;
    private final String extraInfo;

    DialogItemListener(StyleCommentFormView formView, String bookHref, View itemView, String href, String extraInfo) {
        this.formView = formView;
        this.bookHref = bookHref;
        this.itemView = itemView;
        this.href = href;
        this.extraInfo = extraInfo;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        FormEntity.StyleForm9 target = new FormEntity.StyleForm9();
        // Item 0 with a non-empty bookHref opens the book; item 0 with an empty bookHref, or any
        // other index, uses the reply link href.
        target.href = which == 0 && !TextUtils.isEmpty(bookHref) ? bookHref : href;
        target.userName = extraInfo;
        dialog.dismiss();
        formView.performFormClick(itemView, target);
    }
}
