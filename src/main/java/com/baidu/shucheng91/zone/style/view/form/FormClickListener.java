/*
 * Captures the button's container, arrow, count view and form item when bound, and forwards them
 * unchanged to MockTabBaseFormView.handleFormClick on each tap.
 */
package com.baidu.shucheng91.zone.style.view.form;

import android.view.View;
import android.widget.TextView;

import com.baidu.netprotocol.FormEntity.StyleForm7;

/** A tap on a mock form's button: sent to the form's click handling with the button's parts. */
class FormClickListener implements View.OnClickListener {
    private final MockTabBaseFormView formView;
    private final View container;
    private final View arrow;
    private final boolean needChangeArrowDir;
    private final TextView countView;
    private final StyleForm7 form;

    FormClickListener(MockTabBaseFormView formView, View container, View arrow, boolean needChangeArrowDir,
                      TextView countView, StyleForm7 form) {
        this.formView = formView;
        this.container = container;
        this.arrow = arrow;
        this.needChangeArrowDir = needChangeArrowDir;
        this.countView = countView;
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        // The tapped view v is not passed on; the handler works only on the views captured when
        // the listener was made.
        formView.handleFormClick(container, arrow, needChangeArrowDir, countView, form);
    }
}
