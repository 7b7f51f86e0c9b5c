package com.baidu.shucheng91.zone.style.view.form;

import com.baidu.netprotocol.FormEntity;

/** A tap on a comment block's list button (write a comment, reward, ticket, urge) sends its link as the form's action. */
class TabButtonClickListener extends HrefClickListener {

    TabButtonClickListener(StyleCommentFormView formView, FormEntity formEntity) {
        super(formView, formEntity.listButtonAction, null);
    }
}
