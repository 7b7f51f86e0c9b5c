package com.baidu.shucheng91.zone.style.view.form;

import android.text.Editable;
import android.text.TextWatcher;

/** Keeps the edit form's typed text in the form's extras, which its actions send along. */
class EditTextWatcher implements TextWatcher {
    final WinEditFormView formView;

    EditTextWatcher(WinEditFormView formView) {
        this.formView = formView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        formView.getExtras().putString("edit_content", s.toString());
    }
}
