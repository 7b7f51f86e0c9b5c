package com.baidu.shucheng91.bookshelf.usergrade;

import android.text.Editable;
import android.text.TextWatcher;

/** "Done" is on only while the name differs from the saved one and isn't empty. */
final class NameTextWatcher implements TextWatcher {
    private final UserEditActivity activity;

    NameTextWatcher(UserEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String nick = activity.getNickInput();
        activity.completeText.setEnabled(nick.length() > 0 && activity.isChanged(nick, activity.genderIndex));
    }
}
