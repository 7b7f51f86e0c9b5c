/*
 * Holds the shelf header's continue-reading entry. refresh looks up the book in the reading
 * history, createHeaderView builds the row and refreshes it, and a tap opens that book through
 * FileBrowserHelper. refresh can run before the view exists and then sets only lastBook. After
 * release, taps do nothing and refresh no longer touches the row.
 */
package com.baidu.shucheng91.bookshelf.header;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.baidu.shucheng.R;
import com.baidu.shucheng91.browser.filebrowser.FileBrowserHelper;
import com.baidu.shucheng91.favorite.FavoriteDao;
import java.io.File;


/** The shelf's header: the book read last, a tap goes on reading it. Active while there is one. */
public class HeaderHelper implements View.OnClickListener {
    private Activity activity;
    private TextView lastRead;
    private File lastBook;

    public HeaderHelper(Activity activity, boolean guide) {
        this.activity = activity;
    }

    public View createHeaderView(Context context) {
        LinearLayout header = (LinearLayout) View.inflate(context, R.layout.new_bookshelf_header, null);
        lastRead = (TextView) header.findViewById(R.id.bookshelf_header_last_read);
        lastRead.setOnClickListener(this);
        refresh();
        return header;
    }

    public boolean isActive() {
        return lastBook != null;
    }

    /** Reads the newest history entry whose file is still there. */
    public void refresh() {
        // Cleared first, so when no listed file exists on disk the header goes inactive and its
        // row is hidden.
        lastBook = null;
        FavoriteDao history = new FavoriteDao();
        history.open();
        Cursor paths = history.queryBookPaths();
        try {
            // The first row whose path is non-null and names an existing file wins; later rows are
            // not read.
            while (paths.moveToNext()) {
                String path = paths.getString(0);
                if (path != null && new File(path).exists()) {
                    lastBook = new File(path);
                    break;
                }
            }
        } finally {
            paths.close();
            history.close();
        }
        if (lastRead != null) {
            lastRead.setVisibility(lastBook != null ? View.VISIBLE : View.GONE);
            if (lastBook != null) {
                lastRead.setText(activity.getString(R.string.shelf_continue_reading, lastBook.getName()));
            }
        }
    }

    public void onHidden() {
        if (lastRead != null) {
            // Drops any pressed look the row still has once the header is hidden.
            lastRead.setPressed(false);
        }
    }

    public void release() {
        activity = null;
        lastRead = null;
    }

    @Override
    public void onClick(View v) {
        if (lastBook != null && activity != null) {
            FileBrowserHelper.create(activity).openFile(lastBook);
        }
    }
}
