package com.baidu.shucheng91.setting;

import android.view.ViewTreeObserver;

/** Shows the list order name once the label has been laid out. */
class SettingOtherShelfSortLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final SettingOther activity;

    SettingOtherShelfSortLayoutListener(SettingOther activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        activity.shelfSortText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        activity.updateShelfSort(activity.settingsManager.getShelfSort());
    }
}
