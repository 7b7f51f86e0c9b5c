/*
 * Turns a tapped style form's URL into navigation: StyleViewBuilder.parseUrl gives the link, which
 * is then tried in order as a readbyte page for StyleActivity, an action for NdActionDispatcher,
 * and last a plain URL for DensityUtil.openUrl.
 */
package com.baidu.shucheng91.zone;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.baidu.netprotocol.NdDataConst.FormStyle;
import com.baidu.shucheng91.ActivityGroupHelper;
import com.baidu.shucheng91.util.DensityUtil;
import com.baidu.shucheng91.zone.ndaction.NdActionDispatcher;
import com.baidu.shucheng91.zone.style.StyleViewBuilder;
import com.baidu.shucheng91.zone.style.view.OnStyleClickListener;

/**
 * A tapped form of a style page: a readbyte link opens its style page, another "ndaction:" link runs its
 * action, any other link opens in the web screen.
 */
public class StyleItemClickListener implements OnStyleClickListener {
    private final Activity activity;

    public StyleItemClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onStyleClicked(FormStyle style, String url, View view, Bundle styleProperties) {
        // Null or empty URLs do nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String link = StyleViewBuilder.parseUrl(url);
        // indexOf equal to 0 means the link starts with the readbyte action.
        if (link.indexOf("ndaction:readbyte") == 0) {
            Bundle bundle = new Bundle();
            bundle.putString("code_visit_url", link);
            if (styleProperties != null) {
                // Properties are added after the link, so a property under the key code_visit_url
                // would replace it.
                bundle.putAll(styleProperties);
            }
            ActivityGroupHelper.startActivity(activity, StyleActivity.class, bundle);
        } else if (!NdActionDispatcher.getInstance(activity).dispatch(null, link, null, null, false)) {
            DensityUtil.openUrl(activity, link);
        }
    }
}
