package com.baidu.shucheng91.bookread.ndb;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.baidu.shucheng91.R;
import com.baidu.shucheng91.bookread.ndb.entity.Magazine;
import com.baidu.shucheng91.bookread.text.TextViewerActivity;

/**
 * Opens a store book that an ndaction describes (the bundle's "magazine" and reading extras) in
 * the viewer for its type: books in the text reader, comics and magazines in theirs.
 */
public class BookOpener {

    // the viewers, by class name
    static final String COMIC_VIEWER = "com.baidu.shucheng91.bookread.ndb.ComicActivity";

    static final String MAGAZINE_VIEWER = "com.baidu.shucheng91.bookread.ndb.MagazineActivity";

    private final Activity activity;

    private final Bundle bundle;

    public BookOpener(Activity activity, Bundle bundle) {
        this.activity = activity;
        this.bundle = bundle;
    }

    public void open() {
        if (activity == null || bundle == null) {
            return;
        }
        Magazine magazine = (Magazine) bundle.getSerializable("magazine");
        int type = magazine == null ? 1 : magazine.getType();
        Intent intent = new Intent();
        if (type == 2) {
            intent.setClassName(activity, COMIC_VIEWER);
        } else if (type == 3) {
            intent.setClassName(activity, MAGAZINE_VIEWER);
            intent.putExtra("bookId", magazine.getBookId());
            intent.putExtra("showdir", bundle.getBoolean("ndaction_showdir", false));
        } else {
            intent.setClass(activity, TextViewerActivity.class);
        }
        intent.putExtras(bundle);
        try {
            Class.forName(intent.getComponent().getClassName());
            activity.startActivity(intent);
        } catch (ClassNotFoundException | ActivityNotFoundException e) {
            Toast.makeText(activity, R.string.file_type_unsupported, Toast.LENGTH_SHORT).show();
        }
    }
}
