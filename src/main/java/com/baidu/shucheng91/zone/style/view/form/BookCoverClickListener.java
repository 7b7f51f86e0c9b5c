package com.baidu.shucheng91.zone.style.view.form;

/** A tap on a comment's book cover sends the book's link as the form's action. */
class BookCoverClickListener extends HrefClickListener {

    BookCoverClickListener(StyleCommentFormView formView, String href) {
        super(formView, href, null);
    }
}
