package com.baidu.shucheng.ui.account;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.netprotocol.SlideRecommandBean;
import com.baidu.netprotocol.netreader.NetParameters;
import com.baidu.shucheng.ui.common.CommWebViewActivity;
import com.baidu.shucheng91.R;

/**
 * 推荐项点击监听器
 *
 */
class RecommendItemClickListener implements AdapterView.OnItemClickListener {

    final SignInFragment fragment;

    RecommendItemClickListener(SignInFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 推荐项点击响应事件
     *
     * @param parent   the AdapterView where the click happened
     * @param view     the view within the AdapterView that was clicked (this will be a view provided by the
     *                 adapter)
     * @param position the position of the view in the adapter
     * @param id       the row id of the item that was clicked
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only rows whose tag holds a RecommandEntry react. getView sets the tag only for non-null
        // entries, so other clicks are ignored.
        if (view != null && view.getTag() != null
                && view.getTag() instanceof SlideRecommandBean.RecommandEntry) {
            SlideRecommandBean.RecommandEntry entry = (SlideRecommandBean.RecommandEntry)
                    view.getTag();
            // 记录已点标识
            fragment.recommendHelper.markRead(entry);
            // Hides the unread dot at once, without waiting for the adapter to redraw the row.
            fragment.setViewVisibility(view.findViewById(R.id.dot), View.GONE);
            // 启动CommWebViewActivity加载url
            String url = entry.getUrlType() == 0 ?
                    NetParameters.getSlidAdUrl(entry.getHref()) : entry.getHref();
            // A urlType of 0 sends the href through NetParameters.getSlidAdUrl first. Any other
            // type opens the href as given.
            CommWebViewActivity.startWithUrl(fragment.activity, url);
        }
    }
}
