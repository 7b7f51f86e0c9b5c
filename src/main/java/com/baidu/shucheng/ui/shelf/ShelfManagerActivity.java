/*
 * Full-screen manager for one shelf folder: it builds its own LocalShelfLoader, lists the folder's
 * books in a BookShelfListAdapter opened with true, and shows how many books are checked. The
 * select-all and delete buttons share one ShelfSelectionListener over the same loader, and the
 * activity listens to that loader to update the count. In onDestroy the loader is released before
 * BaseActivity removes the activity from the ActivityStack.
 */
package com.baidu.shucheng.ui.shelf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.shucheng.ui.frame.BaseActivity;
import com.baidu.shucheng.ui.shelf.cover.BookInfosChangeListener;
import com.baidu.shucheng.ui.shelf.cover.BookItem;
import com.baidu.shucheng.ui.shelf.cover.LocalShelfLoader;
import com.baidu.shucheng.ui.shelf.cover.ShelfSelectionListener;
import com.baidu.shucheng91.R;
import com.baidu.shucheng91.bookshelf.ShelfPaths;

import java.io.File;
import java.util.List;

/** Manages the books of a shelf folder: check books, select all, delete the checked ones. */
public class ShelfManagerActivity extends BaseActivity implements BookInfosChangeListener {
    private LocalShelfLoader bookManager;
    private TextView countView;

    /** Opens the manager over a shelf folder; an empty path means the shelf's own folder. */
    public static void start(Activity activity, String path) {
        Intent intent = new Intent(activity, ShelfManagerActivity.class);
        // A null or empty path is stored as it is; onCreate maps it to the shelf's own folder.
        intent.putExtra("path", path);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shelf_manager);
        String path = getIntent().getStringExtra("path");
        bookManager = new LocalShelfLoader(this, true);
        // A non-empty path is used as a folder as given, without checking that it exists.
        bookManager.setDirectory(TextUtils.isEmpty(path) ? ShelfPaths.getShelfDir() : new File(path));
        bookManager.addListener(this);
        ListView listView = (ListView) findViewById(R.id.listview);
        listView.setAdapter(new BookShelfListAdapter(this, bookManager, true));
        countView = (TextView) findViewById(R.id.shelf_select_count);
        // One instance serves both buttons, over the same loader the list shows.
        ShelfSelectionListener selection = new ShelfSelectionListener(bookManager);
        findViewById(R.id.shelf_select_all).setOnClickListener(selection);
        findViewById(R.id.shelf_select_delete).setOnClickListener(selection);
        findViewById(R.id.shelf_manage_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onBooksChanged(List<BookItem> books) {
        // The count is read from the loader, not from the list passed in.
        countView.setText(getString(R.string.shelf_select_count, bookManager.getCheckedCount()));
    }

    @Override
    protected void onDestroy() {
        // The loader is released first; BaseActivity's onDestroy then removes the activity from
        // the ActivityStack.
        bookManager.release();
        super.onDestroy();
    }
}
