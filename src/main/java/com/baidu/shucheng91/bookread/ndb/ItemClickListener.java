package com.baidu.shucheng91.bookread.ndb;

import android.view.View;
import android.widget.AdapterView;

/** A thumb tapped in the jump panel: the panel closes and that page opens. */
class ItemClickListener implements AdapterView.OnItemClickListener {
    private final MagazineActivity activity;

    ItemClickListener(MagazineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.handleMenuAction(11);
        activity.jumpToPage(position);
    }
}
