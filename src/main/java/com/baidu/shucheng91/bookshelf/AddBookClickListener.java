package com.baidu.shucheng91.bookshelf;

import android.content.Intent;
import android.view.View;
import com.baidu.shucheng91.browser.filebrowser.FileBrowser;


/** The "add books" cell opens the file browser, where books are found and opened. */
class AddBookClickListener implements View.OnClickListener {
    private final ShelfAddBookHelper helper;

    AddBookClickListener(ShelfAddBookHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        helper.activity.startActivity(new Intent(helper.activity, FileBrowser.class));
    }
}
