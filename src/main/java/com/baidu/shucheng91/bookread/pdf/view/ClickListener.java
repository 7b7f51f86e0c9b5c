/*
 * Dispatches clicks from the PDF reader's buttons by view id to the activity and its reader view.
 * The outline button builds a chapter dialog from the shared OutlineData, which it refreshes
 * first.
 */
package com.baidu.shucheng91.bookread.pdf.view;

import android.view.View;

import com.baidu.shucheng.ui.common.ToastUtil;
import com.baidu.shucheng91.R;
import com.baidu.shucheng91.bookread.ndb.helper.NdbHelper;
import com.baidu.shucheng91.bookread.pdf.OutlineData;
import com.baidu.shucheng91.bookread.pdf.OutlineItem;
import com.nd.android.pandareaderlib.parser.ndb.LayerCallback;

/**
 * The control bars' buttons: favourite, back to reading, outline, go to page, previous and next page.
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
            // When adding does not succeed, the favourite state is synced instead.
            if (!activity.tryAddFavorite()) {
                activity.syncFavorite();
            }
        } else if (id == R.id.btn_read) {
            activity.hideControls();
        } else if (id == R.id.btn_overflow) {
            showOutline();
        } else if (id == R.id.page_view) {
            activity.showDialog(2100);
        } else if (id == R.id.btn_next) {
            activity.readerView.moveToNext();
        } else if (id == R.id.btn_pre) {
            activity.readerView.moveToPrevious();
        }
    }

    /** The outline's titles, the current one checked; a pick shows its page. */
    private void showOutline() {
        // Refreshes OutlineData before reading it, so items and position belong to the open file.
        activity.syncOutline();
        final OutlineItem[] items = OutlineData.get().items;
        if (items == null || items.length == 0) {
            ToastUtil.show(R.string.no_contents);
            return;
        }
        String[] titles = new String[items.length];
        // The last entry starting at or before the current page gets checked; entries on pages 0,
        // 4 and 9 with position 5 check index 1. It stays 0 when all entries start later.
        int current = 0;
        for (int i = 0; i < items.length; i++) {
            titles[i] = items[i].title;
            if (items[i].page <= OutlineData.get().position) {
                current = i;
            }
        }
        NdbHelper.showChapterDialog(activity, titles, current, new LayerCallback<Integer>() {
            @Override
            public void onCallback(Integer which) {
                // Entries hold zero-based pages, which setDisplayedViewIndex takes as they are.
                activity.readerView.setDisplayedViewIndex(items[which].page);
            }
        });
    }
}
