package com.baidu.shucheng.ui.bookstore;

import android.os.Parcelable;
import android.support.v4.view.ViewPagerCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.baidu.netprotocol.netreader.NetParameters;
import com.baidu.shucheng.ui.common.RefreshWebHelper;
import com.baidu.shucheng91.R;
import com.baidu.shucheng91.common.view.RefreshGroup;
import com.baidu.shucheng91.view.webview.BaseWebView;
import com.baidu.wx.pagerlib.adapter.BasePagerAdapter;

import java.util.List;

/**
 * Supplies the fragment's pre-inflated page views to the ViewPager, one per tab, each titled from
 * the fragment's tab list. The first time a page is instantiated it gets a pull-to-refresh
 * indicator and a RefreshWebHelper, stored as the view's tag. Every instantiation then loads the
 * tab's URL unless the web view already shows it. Views are only added to and removed from the
 * pager, never recreated, and no state is saved or restored.
 */
public class BookStorePagerAdapter extends BasePagerAdapter {
    final BookStoreFragment fragment;
    public List<View> views;

    public BookStorePagerAdapter(BookStoreFragment fragment, List views) {
        this.fragment = fragment;
        this.views = views;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return getTabTitle(position);
    }

    private String getTabTitle(int position) {
        // Relies on views and fragment.tabs having the same order and length; the title comes
        // straight from the tab at that index.
        return fragment.tabs.getTabs().get(position).getTitle();
    }

    @Override
    public int getItemPosition(Object object) {
        return -2;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPagerCompat) container).removeView(views.get(position));
    }

    @Override
    public void finishUpdate(View arg0) {

    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object instantiateItem(View container, int position) {
        View v = views.get(position);
        RefreshGroup refreshGroup = (RefreshGroup) v.findViewById(R.id.refresh_group);
        BaseWebView webView = (BaseWebView) v.findViewById(R.id.refresh_web);
        View noNetWork = v.findViewById(R.id.refresh_webview_error);
        // The tag marks that the helper was already built, so returning to a page does not add a
        // second indicator or helper.
        if (v.getTag(R.id.refresh_group) == null) {
            LinearLayout myRefreshView = new LinearLayout(fragment.activity);
            setupLayout(myRefreshView, refreshGroup);
            RefreshWebHelper helper = new RefreshWebHelper(webView, null, refreshGroup,
                    myRefreshView, noNetWork);
            helper.init();
            v.setTag(R.id.refresh_group, helper);
        }
        // The URL is loaded before the view is added back to the pager. The page view itself is
        // returned as the key that isViewFromObject matches.
        loadPageUrl(webView, position);
        ((ViewPagerCompat) container).addView(views.get(position), 0);

        return views.get(position);
    }


    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Keys are the page views themselves, so an identity comparison is enough.
        return arg0 == arg1;
    }

    @Override
    public void restoreState(Parcelable arg0, ClassLoader arg1) {

    }

    @Override
    public Parcelable saveState() {
        return null;
    }


    @Override
    public void startUpdate(View arg0) {

    }

    private void setupLayout(LinearLayout myRefreshView, RefreshGroup refreshGroup) {
        int refreshIndicatorHeight = fragment.getResources().getDimensionPixelOffset(2131296382);
        myRefreshView.setOrientation(LinearLayout.VERTICAL);

        // The indicator container fills the refresh group and is centered, and it starts hidden.
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        layoutParams.gravity = Gravity.CENTER;
        refreshGroup.addView(myRefreshView, layoutParams);
        refreshGroup.setMode(3);

        ProgressBar progressBar = new ProgressBar(fragment.activity);
        progressBar.setIndeterminateDrawable(fragment.getResources().getDrawable(2130837994));

        LinearLayout.LayoutParams progressBarLayoutParam = new LinearLayout.LayoutParams(ViewGroup
                .LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The progress bar's size is fixed from two dimension resources instead of the
        // wrap_content the params were first created with.
        progressBarLayoutParam.width = fragment.getResources().getDimensionPixelOffset(2131296383);
        progressBarLayoutParam.height = refreshIndicatorHeight;
        progressBarLayoutParam.gravity = Gravity.CENTER;

        myRefreshView.setGravity(Gravity.CENTER);
        myRefreshView.addView(progressBar, progressBarLayoutParam);
        myRefreshView.setVisibility(View.GONE);

    }

    private void loadPageUrl(BaseWebView webView, int position) {
        String url;
        // URL type 0 passes the tab URL through NetParameters.getUrl; any other type uses the
        // stored URL as is.
        if (fragment.tabs.getTabs().get(position).getUrlType() == 0) {
            url = NetParameters.getUrl(fragment.tabs.getTabs().get(position).getUrl());
        } else {
            url = fragment.tabs.getTabs().get(position).getUrl();
        }
        // Empty URLs are skipped, and a URL equal to the web view's current one is not reloaded,
        // so swiping back to a page keeps its loaded content.
        if (!TextUtils.isEmpty(url) && !url.equals(webView.getUrl())) {
            webView.loadPage(url, true);
        }
    }

    @Override
    public int getPageIndex(int pageIndex) {
        return pageIndex;
    }
}
