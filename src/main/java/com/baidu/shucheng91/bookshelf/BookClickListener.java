package com.baidu.shucheng91.bookshelf;

import android.view.View;
import java.io.File;


/** A folder opens, a download pauses or goes on, a book opens in its reader (and is no longer new). */
class BookClickListener implements View.OnClickListener {
    private final BookShelfActivity activity;

    BookClickListener(BookShelfActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!(v.getTag() instanceof ItemTag) || activity.mEditMode) {
            return;
        }
        ItemTag tag = (ItemTag) v.getTag();
        File file = tag.getFile();
        if (tag.getKey() != null && tag.getKey().length() > 0) {
            BookShelfActivity.toggleDownload(activity, tag.getKey());
        } else if (file.isDirectory()) {
            BookShelfActivity.openFolder(activity, tag.getIndex());
        } else if (BookShelfActivity.checkOpenable(activity, file.getAbsolutePath())) {
            BookFileHelper.setStatus(file.getAbsolutePath(), BookStatus.READ);
            activity.mFileBrowser.openFile(file);
        }
    }
}
