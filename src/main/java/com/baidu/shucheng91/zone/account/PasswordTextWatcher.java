package com.baidu.shucheng91.zone.account;

/** Sign-in is enabled once account and password are both typed. */
class PasswordTextWatcher extends AccountTextWatcher {
    PasswordTextWatcher(ChangeAccountActivity activity) {
        super(activity);
    }
}
