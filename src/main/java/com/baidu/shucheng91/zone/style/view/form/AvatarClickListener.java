package com.baidu.shucheng91.zone.style.view.form;

import android.view.View;

import com.baidu.netprotocol.FormEntity;
import com.baidu.shucheng91.zone.style.view.FormView;

/** A tap on a hero's avatar sends the hero's user link as the form's action, which leads to the user's page. */
class AvatarClickListener implements View.OnClickListener {
    final FormView formView;
    final String href;

    AvatarClickListener(FormView formView, FormEntity.StyleForm10 form) {
        this(formView, form.userNameHref, form.img);
    }

    /** A tap on an avatar leads to href (the user's page). */
    AvatarClickListener(FormView formView, String href, String img) {
        this.formView = formView;
        this.href = href;
    }

    @Override
    public void onClick(View v) {
        FormEntity.StyleForm10 target = new FormEntity.StyleForm10();
        target.href = href;
        formView.performFormClick(v, target);
    }
}
