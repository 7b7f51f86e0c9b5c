package com.baidu.shucheng91.bookread.pdf.view;

import android.view.View;

import com.baidu.shucheng91.R;

/**
 * The control bars' buttons: favourite, back to reading, go to page, previous and next page.
 */
class ClickListener implements View.OnClickListener {

    final PdfViewActivity activity;

    ClickListener(PdfViewActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("deprecation")
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.book_fav) {
            if (!activity.tryAddFavorite()) {
                activity.syncFavorite();
            }
        } else if (id == R.id.btn_read) {
            activity.hideControls();
        } else if (id == R.id.btn_overflow || id == R.id.page_view) {
            activity.showDialog(2100);
        } else if (id == R.id.btn_next) {
            activity.readerView.moveToNext();
        } else if (id == R.id.btn_pre) {
            activity.readerView.moveToPrevious();
        }
    }
}
