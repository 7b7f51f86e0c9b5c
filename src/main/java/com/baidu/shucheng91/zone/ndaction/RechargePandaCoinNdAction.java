package com.baidu.shucheng91.zone.ndaction;

import android.content.Intent;
import android.text.TextUtils;
import android.webkit.WebView;

import com.baidu.shucheng91.UrlConstants;
import com.baidu.shucheng91.common.UrlBuilder;
import com.baidu.shucheng91.zone.ShowInfoBrowserActivity;

/**
 * "rechargepandacoin(url)": the server's recharge page (the link's address, else the default one) opens in the
 * info browser, which refreshes the session when it closes. Nothing is paid here.
 */
public class RechargePandaCoinNdAction extends NdAction {

    @Override
    protected final int execute(WebView view, NdAction2 request, ActionContext context) {
        String url = request.getUrl();
        Intent intent = new Intent(getActivity(), ShowInfoBrowserActivity.class);
        intent.putExtra("code_visit_url", UrlBuilder.build(TextUtils.isEmpty(url) ? UrlConstants.URL_RECHARGE : url));
        intent.putExtra("goto_recharge", true);
        getActivity().startActivity(intent);
        return 0;
    }

    @Override
    public final String getActionName() {
        return "rechargepandacoin";
    }
}
