/*
 * Hosts an inner tabbed pager, with the shelf tab at 0 and the bookstore tab at 1, plus avatar and
 * search buttons. It registers a BalanceCallback with AccountManager in onCreateView and removes
 * it in onDestroyView. The hosting activity must implement DismissListener, which the avatar
 * button uses to show the root shelf page. Back presses, data loading and touch interception are
 * passed to whichever inner fragment is current, found by tag in the child fragment manager. The
 * view also starts a zone sync each time it is created.
 */
package com.baidu.shucheng.ui.main;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPagerCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.shucheng.ui.account.AccountManager;
import com.baidu.shucheng.ui.bookstore.BookStoreFragment;
import com.baidu.shucheng.ui.common.CommWebViewActivity;
import com.baidu.shucheng.ui.frame.BaseFragment;
import com.baidu.shucheng.ui.shelf.ShelfFragment;
import com.baidu.shucheng.util.ClickGuard;
import com.baidu.shucheng91.zone.user.ZoneSyncTask;
import com.baidu.wx.pagerlib.PagerSlidingTabStrip;
import com.baidu.wx.pagerlib.transformer.DefaultPageTransformer;

public class MainTabsFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Read from the "bookId" argument in onCreate; MainPagerAdapter passes it to the shelf
     * fragment it builds.
     */
    String bookId;
    private ViewPagerCompat viewPager;
    private MainPagerAdapter pagerAdapter;
    private DismissListener listener;
    private AccountManager accountManager;
    private BalanceCallback balanceCallback;
    ImageView avatarView;
    View loginView;

    /**
     * The bookId goes into the arguments, so it is restored when the framework recreates the
     * fragment.
     */
    public static MainTabsFragment newInstance(String bookId) {
        MainTabsFragment fragment = new MainTabsFragment();
        Bundle args = new Bundle();
        args.putString("bookId", bookId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            bookId = getArguments().getString("bookId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {
        LinearLayout mainView = (LinearLayout) inflater.inflate(
                2130903115,
                container,
                false);

        accountManager = AccountManager.getInstance();
        balanceCallback = new BalanceCallback(this);
        // Each registration here is balanced by the removal in onDestroyView, so views that are
        // destroyed and rebuilt do not pile up listeners.
        accountManager.addListener(balanceCallback);

        FrameLayout avatar = (FrameLayout) mainView.findViewById(2131362018);
        avatarView = (ImageView) mainView.findViewById(2131362019);
        loginView = mainView.findViewById(2131362020);
        Drawable drawable = accountManager.getAvatar();
        // The layout's default image stays when AccountManager has no avatar.
        if (drawable != null) {
            avatarView.setImageDrawable(drawable);
        }
        ImageButton search = (ImageButton) mainView.findViewById(2131362022);

        avatar.setOnClickListener(this);
        search.setOnClickListener(this);

        PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) mainView.findViewById(2131362021);
        viewPager = (ViewPagerCompat) mainView.findViewById(2131362023);
        viewPager.setPageTransformer(new DefaultPageTransformer());
        // The child fragment manager makes the tabs children of this fragment, which is also where
        // findFragment looks for them.
        pagerAdapter = new MainPagerAdapter(this, this.getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabs.setViewPager(viewPager);
        // The inner pager always opens on the shelf tab.
        viewPager.setCurrentItem(0);
        return mainView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A ZoneSyncTask starts each time the view is created.
        loadZoneData();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Attaching fails with a ClassCastException when the host does not implement
        // DismissListener.
        try {
            listener = (DismissListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach; openShelf checks for null before using it.
        listener = null;
    }

    public void showShelfTab(boolean showAnim) {
        if (viewPager != null) {
            viewPager.setCurrentItem(0, showAnim);
        }
    }

    public void showBookstoreTab(boolean showAnim) {
        if (viewPager != null) {
            viewPager.setCurrentItem(1, showAnim);
        }
    }

    public void openBook(String bookId) {
        // Switches to the shelf tab first; the detail is opened only if the shelf fragment is
        // already added.
        showShelfTab(true);
        ShelfFragment shelfFragment = getShelfFragment();
        if (shelfFragment != null) {
            shelfFragment.openBookDetail(bookId);
        }
    }

    private ShelfFragment getShelfFragment() {
        // Uses the same tag scheme as the root pager, but with the inner pager's id and position
        // 0.
        return (ShelfFragment) findFragment(RootPagerAdapter.makeFragmentName(2131362023, 0L));
    }

    private Fragment findFragment(String tag) {
        return getChildFragmentManager().findFragmentByTag(tag);
    }

    public boolean isOnShelfTab() {
        return viewPager != null
                && viewPager.getCurrentItem() == 0;
    }

    public BookStoreFragment getBookstoreFragment() {
        return (BookStoreFragment) findFragment(RootPagerAdapter.makeFragmentName(2131362023, 1L));
    }

    /**
     * Returns true when the press was consumed. On the shelf tab it is consumed only if an
     * expanded menu was collapsed; otherwise it returns false, so MainActivity applies its exit
     * logic. On the bookstore tab, the web view goes back if it can; otherwise the shelf tab is
     * shown. Both cases on the bookstore tab return true.
     */
    public boolean handleBackPress() {
        if (isOnShelfTab()) {
            ShelfFragment shelfFragment = getShelfFragment();
            if (shelfFragment != null && shelfFragment.collapseMenuIfExpanded()) {
                return true;
            } else {
                return false;
            }
        }

        BookStoreFragment bookstoreFragment = getBookstoreFragment();
        if (bookstoreFragment != null && bookstoreFragment.goBackInWebView()) {
            return true;
        }
        showShelfTab(true);
        return true;
    }

    private BaseFragment getCurrentFragment() {
        // Looks up the fragment at the inner pager's current position; the result is null if that
        // tab has not been added.
        return (BaseFragment) findFragment(RootPagerAdapter.makeFragmentName(2131362023, viewPager.getCurrentItem()));
    }

    @Override
    public void onClick(View v) {
        // Repeated fast clicks are dropped before the view id is checked.
        if (ClickGuard.isFastClick(v)) {
            return;
        }
        switch (v.getId()) {
            case 2131362018:
                // The avatar button shows the root shelf page through the host's DismissListener.
                openShelf(null);
                break;
            case 2131362022:
                CommWebViewActivity.startSearchHome(getActivity());
                break;
            default:
                break;
        }
    }

    private void openShelf(Uri uri) {
        if (listener != null) {
            listener.showShelfPage(true);
        }
    }

    private void loadZoneData() {
        // Runs with the activity's base context; getActivity is non-null here because the view has
        // just been created.
        ZoneSyncTask task = new ZoneSyncTask(getActivity().getBaseContext());
        task.execute(new String[0]);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the callback registered in onCreateView.
        accountManager.removeListener(balanceCallback);
    }

    @Override
    public void loadData(boolean visible) {
        BaseFragment fragment = getCurrentFragment();
        if (fragment != null) {
            fragment.loadData(visible);
        }
    }

    @Override
    public boolean onInterceptTouch(MotionEvent ev) {
        BaseFragment fragment = getCurrentFragment();
        if (fragment != null && fragment.onInterceptTouch(ev)) {
            return true;
        }
        return super.onInterceptTouch(ev);
    }

}
