/*
 * Reads the chosen list once in onCreate, filling paths (and, for history, rows) in the same order
 * as the labels shown, so a clicked position indexes all of them. Bookmarks come from
 * BookMarkDao.queryAll with the bookId used as the path; history comes from
 * FavoriteDao.queryFavorites, newest first, capped by "favorites_amount" when that is positive. A
 * click lets OnlineChapters.reopen handle a history row first, otherwise the file opens through
 * FileBrowserHelper if it still exists.
 */
package com.baidu.shucheng91.favorite;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.shucheng91.R;
import com.baidu.shucheng91.bookread.text.OnlineChapters;
import com.baidu.shucheng91.browser.filebrowser.FileBrowserHelper;
import com.baidu.shucheng91.favorite.entity.BookMarkEntity;
import com.baidu.shucheng91.favorite.model.FavoriteBook;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The favourites screen: "show_view" 0 lists the reading history, 1 the bookmarks; a row opens its book. */
public class FavoritesActivity extends Activity implements AdapterView.OnItemClickListener {
    public static final int VIEW_HISTORY = 0;
    public static final int VIEW_BOOKMARK = 1;

    /**
     * The book paths, indexed by list position.
     */
    final List<String> paths = new ArrayList<String>();
    /** The history rows in list order (none for bookmarks). */
    final List<FavoriteBook> rows = new ArrayList<FavoriteBook>();
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any value other than 1 shows the history.
        boolean bookmarks = getIntent().getIntExtra("show_view", VIEW_HISTORY) == VIEW_BOOKMARK;
        int amount = getIntent().getIntExtra("favorites_amount", 0);
        setTitle(bookmarks ? R.string.favorites_bookmark_title : R.string.favorites_history_title);
        List<String> labels = new ArrayList<String>();
        if (bookmarks) {
            BookMarkDao dao = new BookMarkDao();
            dao.open();
            try {
                for (BookMarkEntity mark : dao.queryAll()) {
                    paths.add(mark.getBookId());
                    // Label is the bookId's file name, two spaces and the title; e.g.
                    // /sdcard/a.txt with title "Ch 3" shows "a.txt  Ch 3".
                    labels.add(new File(mark.getBookId()).getName() + "  " + mark.getTitle());
                }
            } finally {
                dao.close();
            }
        } else {
            FavoriteDao dao = new FavoriteDao();
            dao.open();
            try {
                Cursor c = dao.queryFavorites(true);
                // An amount of zero or less means no cap; with 5 the loop stops after five rows.
                while (c.moveToNext() && (amount <= 0 || paths.size() < amount)) {
                    paths.add(c.getString(0));
                    // One more query per row, giving the newest row of that path.
                    rows.add(dao.findHistory(c.getString(0)));
                    String name = c.getString(14);
                    // bookName (column 14) or else the file name, two spaces, then the percent
                    // column (3); e.g. "a.txt  37%".
                    labels.add((name != null ? name : new File(c.getString(0)).getName()) + "  " + c.getInt(3) + "%");
                }
                c.close();
            } finally {
                dao.close();
            }
        }
        listView = new ListView(this);
        TextView empty = new TextView(this);
        empty.setText(bookmarks ? R.string.favorites_bookmark_empty : R.string.favorites_history_empty);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, labels));
        listView.setOnItemClickListener(this);
        // With no rows the empty-text view replaces the list.
        setContentView(labels.isEmpty() ? empty : listView);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        File file = new File(paths.get(position));
        // rows is empty for bookmarks, so only history rows reach reopen; when it handles the row,
        // the file is not opened.
        if (!rows.isEmpty() && OnlineChapters.reopen(this, rows.get(position))) {
            return;
        }
        // Only an existing regular file opens; a missing one leaves the click without effect.
        if (file.isFile()) {
            FileBrowserHelper.create(this).openFile(file);
        }
    }
}
