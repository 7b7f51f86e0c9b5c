package com.baidu.shucheng91;

/** What ResetHandler needs: the activity and whether it was bound to ModeSetService when paused. */
class ResetMessage {
    final BaseActivity activity;
    final boolean isbind;

    ResetMessage(BaseActivity activity, boolean isbind) {
        this.activity = activity;
        this.isbind = isbind;
    }
}
