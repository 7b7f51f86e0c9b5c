package com.baidu.shucheng91.zone.style.view.form;

/** A tap on a comment detail's book button sends the book's link as the form's action. */
class BookDetailClickListener extends HrefClickListener {

    BookDetailClickListener(StyleCommentFormView formView, String href) {
        super(formView, href, null);
    }
}
