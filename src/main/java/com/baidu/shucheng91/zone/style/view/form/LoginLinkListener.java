package com.baidu.shucheng91.zone.style.view.form;

import android.view.View;

import com.baidu.shucheng91.zone.style.StyleHelper;
import com.baidu.shucheng91.zone.style.view.FormView;

/** A tap on the "log in" hint runs the login action. */
class LoginLinkListener implements View.OnClickListener {
    final FormView formView;

    LoginLinkListener(FormView formView) {
        this.formView = formView;
    }

    @Override
    public void onClick(View v) {
        StyleHelper.handleMotionUrl("ndaction:login", v, formView.getExtras(), formView.getContext(), false);
    }
}
