package com.baidu.shucheng91.zone.style.view.form;

import android.view.View;

import com.baidu.shucheng91.zone.style.view.FormView;

/** A tap on a link of a form (a rank row's "read" link, a comment's book) sends the link as the form's action. */
class HrefClickListener extends CategoryClickListener {

    HrefClickListener(FormView formView, String href, View view) {
        super(formView, href, view);
    }
}
