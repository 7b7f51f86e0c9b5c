package com.baidu.shucheng91.bookshelf;

import java.io.File;


/** The list moved to another folder: it is kept for the next visit and shown in the title. */
class ListFolderChangeListener implements ShelfListController.OnFolderChangedListener {
    private final BookShelfActivity activity;

    ListFolderChangeListener(BookShelfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFolderChanged(File folder) {
        activity.mListPath = folder.getAbsolutePath();
        activity.getSharedPreferences("setting", 0).edit().putString("last_BookListPath", activity.mListPath).apply();
        activity.updateUplevelButton();
        activity.updateTitle();
    }
}
