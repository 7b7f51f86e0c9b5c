package com.baidu.shucheng91.setting;

/** Drops the managed dialog, so the next showing builds it with the current values. */
class SettingOtherExDialogDismissListener extends SettingOtherDialogDismissListener {
    SettingOtherExDialogDismissListener(SettingOtherEx activity, int dialogId) {
        super(activity, dialogId);
    }
}
