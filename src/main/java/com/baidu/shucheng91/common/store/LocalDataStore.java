package com.baidu.shucheng91.common.store;

import com.baidu.shucheng91.bookshelf.BookFileHelper;

/** The shelf's own records of local books and folders, by path; a book renamed on the shelf takes them along. */
public class LocalDataStore {

    public void rename(String path, String newPath) {
        BookFileHelper.renameRecords(path, newPath);
    }
}
