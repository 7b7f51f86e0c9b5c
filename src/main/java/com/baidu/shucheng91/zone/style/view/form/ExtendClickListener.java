package com.baidu.shucheng91.zone.style.view.form;

import android.view.View;
import android.widget.TextView;

import com.baidu.shucheng91.zone.style.view.FormView;

/** "Expand" shows the whole text, hides itself, and keeps the text expanded for later binds. */
class ExtendClickListener implements View.OnClickListener {
    final StyleWinMessageFormView formView;
    final TextView contentView;

    ExtendClickListener(StyleWinMessageFormView formView, TextView contentView) {
        this.formView = formView;
        this.contentView = contentView;
    }

    /** A comment's "expand": shows the comment's whole text. */
    ExtendClickListener(FormView owner, TextView contentView, TextView extend) {
        this.formView = owner instanceof StyleWinMessageFormView ? (StyleWinMessageFormView) owner : null;
        this.contentView = contentView;
    }

    @Override
    public void onClick(View v) {
        contentView.setMaxLines(Integer.MAX_VALUE);
        v.setVisibility(View.GONE);
        if (formView != null) {
            StyleWinMessageFormView.disableShowExtend(formView);
        }
    }
}
