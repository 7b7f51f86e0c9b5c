package com.baidu.shucheng91.zone.style.view.form;

import android.view.View;

import com.baidu.netprotocol.FormEntity;
import com.baidu.shucheng91.zone.style.view.FormView;

/** A tap on a rank row's link sends the link as the form's action. */
class CategoryClickListener implements View.OnClickListener {
    final FormView formView;
    final String href;
    final View view;

    CategoryClickListener(FormView formView, String href, View view) {
        this.formView = formView;
        this.href = href;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        FormEntity.StyleForm18 form = new FormEntity.StyleForm18();
        form.href = href;
        formView.performFormClick(view, form);
    }
}
