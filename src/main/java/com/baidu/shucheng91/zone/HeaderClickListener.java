package com.baidu.shucheng91.zone;

import android.view.View;

/** The header of a page opens its link: an action runs, any other link opens in the web screen. */
class HeaderClickListener implements View.OnClickListener {
    private final PyhDetailActivity activity;
    private final String href;

    HeaderClickListener(PyhDetailActivity activity, String href) {
        this.activity = activity;
        this.href = href;
    }

    @Override
    public void onClick(View v) {
        new StyleItemClickListener(activity).onStyleClicked(null, href, v, null);
    }
}
