package com.baidu.shucheng91.zone.style.view.form;

import android.view.View;
import android.widget.TextView;

/** "Expand" shows the whole text, hides itself, and keeps the text expanded for later binds. */
class ExtendClickListener implements View.OnClickListener {
    final StyleWinMessageFormView formView;
    final TextView contentView;

    ExtendClickListener(StyleWinMessageFormView formView, TextView contentView) {
        this.formView = formView;
        this.contentView = contentView;
    }

    @Override
    public void onClick(View v) {
        contentView.setMaxLines(Integer.MAX_VALUE);
        v.setVisibility(View.GONE);
        StyleWinMessageFormView.disableShowExtend(formView);
    }
}
