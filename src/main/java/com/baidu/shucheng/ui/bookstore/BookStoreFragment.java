/*
 * Hosts the book store screen: a ViewPager with one inflated web page view per tab, titled by a
 * PagerSlidingTabStrip. Tabs come from BookStoreTabLoader when the view is created, and pageViews
 * holds one view per tab in the same order. BookStorePagerAdapter and both broadcast receivers
 * reach tabs, pageViews and viewPager through this fragment's package-visible fields. The
 * receivers are registered in onViewCreated and unregistered in onDestroy, and goBackInWebView
 * lets the host step back through the current tab's web history.
 */
package com.baidu.shucheng.ui.bookstore;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPagerCompat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.shucheng.data.BookStoreTabLoader;
import com.baidu.shucheng.ui.frame.BaseFragment;
import com.baidu.shucheng91.R;
import com.baidu.shucheng91.view.webview.BaseWebView;
import com.baidu.wx.pagerlib.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * 书城页面，每个tab对应一个webview。
 * Activities that contain this fragment must implement the
 * {@link OnFragmentInteractionListener} interface.
 */
public class BookStoreFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String param1;
    private String param2;
    private OnFragmentInteractionListener listener;
    private BookStorePagerAdapter pagerAdapter;
    /**
     * PagerSlidTabStrip 的容器viewpager
     */
    ViewPagerCompat viewPager;
    /**
     * 作为PagerAdapter的数据源
     */
    List<View> pageViews;
    /**
     * 书城的tab数据
     */
    BookStoreTabList tabs;

    /**
     * 收到resume_webview广播时恢复当前页的webview
     */
    BroadcastReceiver resumeReceiver = new ResumeWebViewReceiver(this);


    /**
     * 收到reload广播时重新加载所有页面的webview
     */
    BroadcastReceiver reloadReceiver = new ReloadWebViewReceiver(this);


    public BookStoreFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment BookStoreFragment.
     */
    public static BookStoreFragment newInstance(String param1, String param2) {
        // The params go into the arguments Bundle and are read back under the same keys in
        // onCreate(Bundle).
        BookStoreFragment fragment = new BookStoreFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built with the empty constructor instead of
        // newInstance, which leaves both params null.
        if (getArguments() != null) {
            param1 = getArguments().getString(ARG_PARAM1);
            param2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(2130903114, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both receivers are registered on the host activity and read tabs, pageViews and
        // viewPager, which setupViews fills right after.
        activity.registerReceiver(resumeReceiver, new IntentFilter("resume_webview"));
        activity.registerReceiver(reloadReceiver, new IntentFilter("reload"));
        setupViews(view);
    }

    private void setupViews(View rootView) {
        tabs = new BookStoreTabLoader(getActivity()).loadTabs();
        PagerSlidingTabStrip bookStorePagerSlidTabStrip = (PagerSlidingTabStrip) rootView.findViewById(R.id.book_store_pager_title_strip);
        viewPager = (ViewPagerCompat) rootView.findViewById(R.id.book_store_view_pager);
        // With as many offscreen pages as there are tabs, every tab page stays attached once
        // instantiated instead of being destroyed when swiped away.
        viewPager.setOffscreenPageLimit(tabs.getTabs().size());
        pageViews = new ArrayList<View>();
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // One page view per tab, in tab order, so index i of pageViews matches tab i in both the
        // adapter and the receivers.
        for (int i = 0; i < tabs.getTabs().size(); i++) {
            pageViews.add(inflater.inflate(2130903087, null));
        }
        pagerAdapter = new BookStorePagerAdapter(this, pageViews);
        viewPager.setAdapter(pagerAdapter);
        bookStorePagerSlidTabStrip.setViewPager(viewPager);
        // The page margin in dp equals the tab count, e.g. 4 tabs give 4dp, converted to pixels
        // for the display density.
        int interval = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, tabs.getTabs().size(), getResources().getDisplayMetrics());
        viewPager.setPageMargin(interval);
        viewPager.setCurrentItem(0);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregister since the activity is about to be closed.
        try {
            if (resumeReceiver != null) {
                activity.unregisterReceiver(resumeReceiver);
                resumeReceiver = null;
            }
            if (reloadReceiver != null) {
                activity.unregisterReceiver(reloadReceiver);
                reloadReceiver = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View getView() {
        return super.getView();
    }

    public boolean goBackInWebView() {
        // The index is checked against pageViews, so a current item past the page list, or a call
        // before setupViews ran, returns false.
        if (pageViews != null && viewPager != null && pageViews.size() > viewPager.getCurrentItem()) {
            View currentView = pageViews.get(viewPager.getCurrentItem());
            if (currentView != null) {
                BaseWebView webView = (BaseWebView) currentView.findViewById(R.id.refresh_web);
                // Returns true only when the current tab's web view had history to go back into;
                // false leaves the back press to the caller.
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The empty body means the superclass handling of visibility hints never runs for this
     * fragment.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Rethrows with the activity's name, so a host that does not implement the interface
            // fails at attach time.
            listener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

}
