/*
 * Panel holder that builds a list of recommended book names under a summary header, both taken
 * from the extras, and opens the synopsis screen for a tapped book, awaiting its result.
 * createView calls reload, which rebuilds the book list and, once the adapter exists, the rows and
 * header; onActivityResult handles only the synopsis request code.
 */
package com.baidu.shucheng91.bookread.text;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.shucheng91.bookread.model.BookInfo;
import com.baidu.shucheng91.holder.PanelHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The guess-you-like panel: the books of extra "books" (a list of BookInfo); a tap shows the book's synopsis. */
public class GuessYouLikeHolder extends PanelHolder {
    static final int REQUEST_SYNOPSIS = 0x5b;
    private final List<BookInfo> books = new ArrayList<BookInfo>();
    private ArrayAdapter<String> adapter;
    private TextView summaryView;

    public GuessYouLikeHolder(Activity activity, Bundle extras) {
        super(activity, extras);
    }

    @Override
    protected View createView() {
        ListView list = new ListView(activity);
        summaryView = new TextView(activity);
        // The header cannot be selected and takes list position 0.
        list.addHeaderView(summaryView, null, false);
        adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The header shifts rows by one, so position 3 is books index 2.
                int index = position - 1;
                if (index >= 0 && index < books.size()) {
                    Intent intent = new Intent().setClassName(activity,
                            "com.baidu.shucheng91.bookshelf.synopsis.SynopsisActivity");
                    intent.putExtra("ndlfile", books.get(index));
                    activity.startActivityForResult(intent, REQUEST_SYNOPSIS);
                }
            }
        });
        reload();
        return list;
    }

    @Override
    public void reload() {
        books.clear();
        Serializable list = extras == null ? null : extras.getSerializable("books");
        // A missing or non-list extra, and entries that are not BookInfo, are skipped, leaving the
        // list empty or shorter.
        if (list instanceof List) {
            for (Object o : (List<?>) list) {
                if (o instanceof BookInfo) {
                    books.add((BookInfo) o);
                }
            }
        }
        // Before createView the adapter is null, so only the book list is filled.
        if (adapter != null) {
            adapter.clear();
            for (BookInfo book : books) {
                adapter.add(book.getName());
            }
            summaryView.setText(extras == null ? null : extras.getString("summary"));
        }
    }

    /** A book opened from its synopsis (result -1) closes the panel's screen. */
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_SYNOPSIS) {
            return false;
        }
        if (resultCode == Activity.RESULT_OK) {
            activity.finish();
        }
        // Returning true marks the synopsis result handled even when it was not OK.
        return true;
    }
}
