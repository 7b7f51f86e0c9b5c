/*
 * Closes the book menu and opens the web page of the recommended book that was tapped.
 */
package com.baidu.shucheng91.bookread.text;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.shucheng.ui.common.CommWebViewActivity;

/** A recommended book tapped in the book menu: its page opens. */
class RecommendItemClickListener implements AdapterView.OnItemClickListener {
    final BookMenuDialog dialog;

    RecommendItemClickListener(BookMenuDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dialog.dismiss();
        // position indexes the dialog's recommendItems list, so that list must match the adapter's
        // items one for one.
        CommWebViewActivity.startWithUrl(dialog.getContext(), dialog.recommendItems.get(position).href);
    }
}
