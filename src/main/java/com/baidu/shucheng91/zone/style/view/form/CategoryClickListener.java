package com.baidu.shucheng91.zone.style.view.form;

import android.view.View;

import com.baidu.netprotocol.FormEntity;
import com.baidu.shucheng91.zone.style.view.FormView;

/** A tap on a rank row's link sends the link as the form's action, from the view tapped (view: the one it is set on). */
class CategoryClickListener implements View.OnClickListener {
    final FormView formView;
    final String href;

    CategoryClickListener(FormView formView, String href, View view) {
        this.formView = formView;
        this.href = href;
    }

    @Override
    public void onClick(View v) {
        FormEntity.StyleForm18 form = new FormEntity.StyleForm18();
        form.href = href;
        formView.performFormClick(v, form);
    }
}
