package com.baidu.shucheng91.zone.style.view.form;

import android.text.Editable;

import com.baidu.shucheng91.common.view.AfterTextWatcher;

/** Keeps the edit form's typed text in the form's extras, which its actions send along. */
class EditTextWatcher extends AfterTextWatcher {
    final WinEditFormView formView;

    EditTextWatcher(WinEditFormView formView) {
        this.formView = formView;
    }

    @Override
    public void afterTextChanged(Editable s) {
        formView.getExtras().putString("edit_content", s.toString());
    }
}
