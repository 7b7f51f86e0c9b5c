package com.baidu.shucheng91.zone.account;

/** Closes the screen on 1; on 4 the scroll is over, focus changes are the user's again. */
class ChangeAccountHandler extends AccountScreenHandler {
    private final ChangeAccountActivity activity;

    ChangeAccountHandler(ChangeAccountActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    void onScrollEnd() {
        activity.inputPanelShown = false;
    }
}
