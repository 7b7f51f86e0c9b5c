package com.baidu.shucheng91.zone.account;

/** The button is enabled once the passwords needed are typed. */
class NewPwdTextWatcher extends OldPwdTextWatcher {
    NewPwdTextWatcher(EditPasswordActivity activity) {
        super(activity);
    }
}
