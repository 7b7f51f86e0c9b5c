package com.baidu.shucheng91.zone.ndaction;

import android.text.TextUtils;
import android.webkit.WebView;

import com.baidu.shucheng.ui.common.CommWebViewActivity;

/** "visit(url)": opens the address in the page's web view, or in the app's web page when there is no view. */
public class VisitNdAction extends NdAction {

    @Override
    protected final int execute(WebView view, NdAction2 request, ActionContext context) {
        String url = request == null ? null : request.getUrl();
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        if (view != null) {
            view.loadUrl(url);
        } else if (getActivity() != null) {
            CommWebViewActivity.startWithUrl(getActivity(), url);
        }
        return 0;
    }

    @Override
    protected final int executeWithoutView(NdAction2 request, ActionContext context, boolean isTemp) {
        return execute(null, request, context);
    }

    @Override
    public final String getActionName() {
        return "visit";
    }
}
