package com.baidu.shucheng91.bookshelf;

import android.content.DialogInterface;
import com.baidu.shucheng91.setting.SettingContent;


/** The chosen sort order is kept and, if it changed, the shelf is sorted again. */
class SortSettingListener implements DialogInterface.OnClickListener {
    private final BookShelfActivity activity;

    SortSettingListener(BookShelfActivity activity, int viewType, int sortType) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        SettingContent.getInstance().setShelfSort(which);
        if (BookShelfActivity.hasLayoutSettingsChanged(activity)) {
            activity.loadLayoutSettings();
            BookShelfActivity.reloadShelf(activity, true);
        }
    }
}
