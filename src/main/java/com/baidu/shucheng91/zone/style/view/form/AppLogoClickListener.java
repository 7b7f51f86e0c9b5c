package com.baidu.shucheng91.zone.style.view.form;

/** A tap on a comment's app logo sends its link as the form's action. */
class AppLogoClickListener extends HrefClickListener {

    AppLogoClickListener(StyleCommentFormView formView, String href) {
        super(formView, href, null);
    }
}
