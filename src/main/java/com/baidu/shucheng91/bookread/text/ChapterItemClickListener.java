package com.baidu.shucheng91.bookread.text;

import android.view.View;
import android.widget.AdapterView;

/** A chapter or bookmark tapped in the book menu: the menu closes and the reader goes there. */
class ChapterItemClickListener implements AdapterView.OnItemClickListener {
    final BookMenuDialog dialog;

    ChapterItemClickListener(BookMenuDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dialog.dismiss();
        if (dialog.listener != null) {
            dialog.listener.onChapterSelected(dialog.chapterItems.get(position));
        }
    }
}
