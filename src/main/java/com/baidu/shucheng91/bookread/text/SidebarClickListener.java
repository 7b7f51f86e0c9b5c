package com.baidu.shucheng91.bookread.text;

import android.content.Intent;
import android.view.View;

import com.baidu.shucheng.R;

/** Title bar buttons of the sidebar: back closes it, search opens the search screen. */
class SidebarClickListener implements View.OnClickListener {
    private final SidebarActivity activity;

    SidebarClickListener(SidebarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            activity.finish();
        } else if (v.getId() == R.id.search) {
            activity.startActivity(new Intent().setClassName(activity, "com.baidu.shucheng91.zone.SearchActivity"));
        }
    }
}
