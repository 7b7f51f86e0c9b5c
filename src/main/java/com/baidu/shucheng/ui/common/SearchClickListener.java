/*
 * Handles the search-mode header button. Empty input shows a hint toast; otherwise the soft
 * keyboard is hidden and the text is either passed to `SchemeUrlHandler` or searched in the
 * activity's web view.
 */
package com.baidu.shucheng.ui.common;

import android.text.TextUtils;
import android.view.View;

import com.baidu.netprotocol.netreader.NetParameters;
import com.baidu.shucheng91.R;
import com.baidu.shucheng91.util.DensityUtil;
import com.baidu.shucheng91.view.webview.SchemeUrlHandler;

class SearchClickListener implements View.OnClickListener {

    final CommWebViewActivity activity;
    SearchClickListener(CommWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // `isEmpty` is true only for zero-length text, so input of spaces alone still goes on to
        // search.
        if(TextUtils.isEmpty(activity.searchInput.getText()))
            ToastUtil.showResource(R.string.sc_search_hint);
        else{
            String word = activity.searchInput.getText().toString();
            DensityUtil.hideSoftInput(activity.webView);
            if(SchemeUrlHandler.isSchemeUrl(word))
                SchemeUrlHandler.handle(activity,word);
            else activity.webView.loadUrl(NetParameters.getSearchUrl(word));
        }
    }

}
