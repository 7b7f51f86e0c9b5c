package com.baidu.shucheng91.zone.account;

/** Closes the screen on 1; on 4 the scroll is over, focus changes are the user's again. */
class LoginHandler extends AccountScreenHandler {
    private final Account91LoginActivity activity;

    LoginHandler(Account91LoginActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    void onScrollEnd() {
        activity.inputPanelShown = false;
    }
}
