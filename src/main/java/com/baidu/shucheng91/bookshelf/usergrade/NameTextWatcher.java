package com.baidu.shucheng91.bookshelf.usergrade;

import android.text.Editable;

import com.baidu.shucheng91.common.view.AfterTextWatcher;

/** "Done" is on only while the name differs from the saved one and isn't empty. */
final class NameTextWatcher extends AfterTextWatcher {
    private final UserEditActivity activity;

    NameTextWatcher(UserEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String nick = activity.getNickInput();
        activity.completeText.setEnabled(nick.length() > 0 && activity.isChanged(nick, activity.genderIndex));
    }
}
