package com.baidu.shucheng91.bookread.text;

import android.content.Context;
import android.widget.TextView;

import com.baidu.shucheng91.bookread.text.entry.FavoriteEntry;

/** The book menu's chapters and bookmarks, one title each; a tap goes to the item listener. */
class ChapterPagerAdapter extends MenuTextAdapter<FavoriteEntry> {

    ChapterPagerAdapter(Context context) {
        super(context);
    }

    void notifyDataChanged() {
        notifyDataSetChanged();
    }

    @Override
    void bind(TextView view, FavoriteEntry item) {
        view.setPadding(24, 20, 24, 20);
        view.setSingleLine(true);
        view.setTextColor(0xFFEEEEEE);
        view.setText(item.getTitle());
    }
}
