package com.baidu.shucheng91.bookread.ndb;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.baidu.shucheng91.R;
import com.baidu.shucheng91.bookread.ndb.entity.Magazine;
import com.baidu.shucheng91.bookread.text.TextViewerActivity;
import com.baidu.shucheng91.download.DownloadConfig;
import com.baidu.shucheng91.download.DownloadHelper;
import com.nd.android.pandareaderlib.util.storage.PathUtils;

import java.io.File;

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
        if (type == 1) {
            start(new Intent(activity, TextViewerActivity.class));
        } else if (magazine.getUrl() == null) {
            start(viewer(magazine, null));
        } else {
            // comics and magazines are read from their file: fetched first into the download folder
            new Thread(new Runnable() {
                @Override
                public void run() {
                    File file = fetch(magazine.getUrl());
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            start(viewer(magazine, file));
                        }
                    });
                }
            }).start();
        }
    }

    /** The viewer of a comic (2) or magazine (3), given the file as FileBrowserHelper.openFile gives a local one. */
    private Intent viewer(Magazine magazine, File file) {
        Intent intent = new Intent();
        if (magazine.getType() == 2) {
            intent.setClassName(activity, COMIC_VIEWER);
        } else {
            intent.setClassName(activity, MAGAZINE_VIEWER);
            // PageStore reads the issue's file before '@', a bare id as the store book of the shelf
            intent.putExtra("bookId", file == null ? magazine.getBookId() : file.getPath() + "@" + magazine.getBookId());
        }
        intent.putExtra("showdir", bundle.getBoolean("ndaction_showdir", false));
        if (file != null) {
            intent.setData(Uri.fromFile(file));
        }
        return intent;
    }

    /** The book's file in the download folder, fetched from url; null when it can't be had. */
    static File fetch(String url) {
        String name = new File(String.valueOf(Uri.parse(url).getLastPathSegment())).getName();
        File file = new File(PathUtils.getAbsolutePath("/download/" + name));
        return DownloadHelper.getInstance(DownloadConfig.get).download(url, file.getPath(), true, -1).getCode() == 0 ? file : null;
    }

    private void start(Intent intent) {
        intent.putExtras(bundle);
        try {
            Class.forName(intent.getComponent().getClassName());
            activity.startActivity(intent);
        } catch (ClassNotFoundException | ActivityNotFoundException e) {
            Toast.makeText(activity, R.string.file_type_unsupported, Toast.LENGTH_SHORT).show();
        }
    }
}
