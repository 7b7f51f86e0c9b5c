package com.baidu.shucheng91.zone.style.view.form;

import android.view.View;

import com.baidu.netprotocol.FormEntity;
import com.baidu.shucheng91.zone.ndaction.NdActionDispatcher;
import com.baidu.shucheng91.zone.style.StyleHelper;

/** The hasten button runs the form's list action: a data action reports to the form, others run as they are. */
class StyleDetailHastenCaptionClickListener implements View.OnClickListener {
    final StyleDetailHastenFormView view;
    final FormEntity form;

    StyleDetailHastenCaptionClickListener(StyleDetailHastenFormView view, FormEntity form) {
        this.view = view;
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        if (!NdActionDispatcher.dispatch(form.listButtonAction, view.hastenListener)) {
            StyleHelper.handleMotionUrl(form.listButtonAction, v, view.getExtras(), view.getContext(), false);
        }
    }
}
