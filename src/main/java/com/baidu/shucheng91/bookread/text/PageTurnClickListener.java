/*
 * Moves the menu's PagedView one page back when the first tab is clicked and one page forward for
 * the second; clicks with any other view id do nothing.
 */
package com.baidu.shucheng91.bookread.text;

import com.baidu.shucheng91.R;
import android.view.View;

class PageTurnClickListener implements View.OnClickListener {
    final BookMenuDialog dialog;

    PageTurnClickListener(BookMenuDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab_shadow_1:
                dialog.pagedView.showPreviousPage();
                break;
            case R.id.tab_shadow_2:
                dialog.pagedView.showNextPage();
                break;
        }
    }
}
