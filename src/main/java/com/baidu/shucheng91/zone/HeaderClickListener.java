package com.baidu.shucheng91.zone;

import android.text.TextUtils;
import android.view.View;

import com.baidu.shucheng91.util.DensityUtil;
import com.baidu.shucheng91.zone.ndaction.NdActionDispatcher;
import com.baidu.shucheng91.zone.style.StyleViewBuilder;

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
        if (TextUtils.isEmpty(href)) {
            return;
        }
        String link = StyleViewBuilder.parseUrl(href);
        if (!NdActionDispatcher.getInstance(activity).dispatch(null, link, null, null, false)) {
            DensityUtil.openUrl(activity, link);
        }
    }
}
