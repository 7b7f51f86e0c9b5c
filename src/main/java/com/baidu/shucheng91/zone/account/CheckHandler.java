package com.baidu.shucheng91.zone.account;

/** Closes the screen on 1; on 4 the scroll is over, focus changes are the user's again. */
class CheckHandler extends AccountScreenHandler {
    private final CheckPhoneNumberActivity activity;

    CheckHandler(CheckPhoneNumberActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    void onScrollEnd() {
        activity.resetPanelScrolled();
    }
}
