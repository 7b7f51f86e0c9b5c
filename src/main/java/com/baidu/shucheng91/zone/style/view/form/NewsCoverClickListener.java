package com.baidu.shucheng91.zone.style.view.form;

/** A tap on a comment's news picture sends its link as the form's action. */
class NewsCoverClickListener extends HrefClickListener {

    NewsCoverClickListener(StyleCommentFormView formView, String href) {
        super(formView, href, null);
    }
}
