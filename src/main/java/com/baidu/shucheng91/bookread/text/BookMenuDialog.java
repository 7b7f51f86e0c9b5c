/*
 * Builds the reader's bottom menu: a paged view switched by two tab views, a favorite and a share
 * button, a chapter pager and a recommendation pager. Book facts come from the TextPanel through
 * null-safe accessors, which fall back to null, 0 or "locked" when there is no panel. Each show
 * refreshes the favorite state and registers the subscribe listener, which is dropped again when
 * the window detaches. Entries found by scanOtherBooks arrive batch by batch in chapterItems and
 * go to a ChapterPagerAdapter on topPager. clearAdapters detaches and releases the pager adapters
 * so that later calls build fresh ones.
 */
package com.baidu.shucheng91.bookread.text;

import com.baidu.shucheng91.R;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.baidu.netprotocol.RecommendBean;
import com.baidu.shucheng.setting.popupmenu.PanelAnimationListener;
import com.baidu.shucheng91.bookread.text.entry.FavoriteEntry;
import com.baidu.shucheng91.bookread.text.textpanel.TextPanel;
import com.baidu.shucheng91.common.ScreenMetrics;
import com.baidu.shucheng91.common.view.PagerLayout;
import com.baidu.shucheng91.common.widget.pagedview.OnPageChangeListener;
import com.baidu.shucheng91.common.widget.pagedview.PagedView;
import com.baidu.shucheng91.download.DownloadHelper;
import com.baidu.shucheng91.push.BookSubscribeManager;
import com.baidu.shucheng91.push.SubscribeListener;
import com.baidu.shucheng91.setting.panel.BaseSettingMenu;

import java.util.ArrayList;
import java.util.Arrays;

public class BookMenuDialog extends BaseSettingMenu {

    private View recommendLayout;
    private View topBar;
    private View bottomPanel;
    PagedView pagedView;
    View headerView;
    View rootView;
    View favoriteButton;
    PagerLayout topPager;
    private View shareButton;
    private View tabFirst;
    private View tabSecond;

    /**
     * Null until the first non-empty scan batch. Later batches are appended to this same list, and
     * the whole list is then handed to the chapter adapter again.
     */
    ArrayList<FavoriteEntry> chapterItems = null;
    ChapterPagerAdapter chapterAdapter = null;
    ArrayList<RecommendBean.RecommendData> recommendItems = null;
    RecommendPagerAdapter recommendAdapter;

    /**
     * Holds the success flag reported by the last scan that finished.
     */
    boolean loaded = false;

    String title;

    private PagerLayout recommendPager;

    //回调处理.
    OnChapterSelectListener listener;
    /**
     * Each listener and handler below is created once per dialog, holds the dialog and is reused.
     * pushListener in particular is the one object registered on every show and unregistered on
     * detach.
     */
    private View.OnClickListener backClickListener = new DismissClickListener(this);
    private View.OnClickListener tabClickListener = new PageTurnClickListener(this);
    private SubscribeListener pushListener = new SubscribeChangeListener(
            this);
    private RecommendClickListener recommendClickListener = new RecommendClickListener(this);
    private OnPageChangeListener pageChangeListener = new PageChangeListener(this);
    Handler recommendHandler = new RecommendHandler(this);
    Handler pageHandler = new PageHandler(
            this);

    /**
     * setLayout runs before bindViews because every findView lookup there searches that layout.
     * themeResId is a flag passed straight to the base menu.
     */
    public BookMenuDialog(Context context, boolean themeResId, TextPanel textPanel, String title) {
        super(context, themeResId, textPanel);
        this.title = title;
        setLayout(2130903187);
        prepare();
        bindViews();
    }

    private void prepare() {
    }

    private void bindViews() {
        //dialog的头部,点击消失.
        topBar = findView(R.id.top_bar);
        topBar.setOnClickListener(backClickListener);
        bottomPanel = findView(R.id.bottom_panel);
        bottomPanel.setVisibility(View.GONE); //默认不显示.
        // The spacer height is picked from one of two dimension resources by orientation, and only
        // here, at construction.
        View space = findView(R.id.space_view);
        ViewGroup.LayoutParams layoutParams = space.getLayoutParams();
        if (layoutParams != null) {
            ScreenMetrics info = ScreenMetrics.getInstance();
            layoutParams.height = getContext().getResources().getDimensionPixelSize(
                    info.isLandscape ? 2131296365 : 2131296364);
            space.requestLayout();
        }
        //分页视图及切换分页的两个标签按钮.
        pagedView = (PagedView) findView(R.id.book_menu_pager);
        pagedView.setOnPageChangeListener(pageChangeListener);

        // Both tabs share one listener, which tells them apart by view id.
        tabFirst = findView(R.id.tab_shadow_1);
        tabFirst.setOnClickListener(tabClickListener);

        tabSecond = findView(R.id.tab_shadow_2);
        tabSecond.setOnClickListener(tabClickListener);

        recommendLayout = findView(R.id.recommend_layout);
        // Both buttons live inside recommendLayout, so hiding that layout in show also hides them.
        // They share one click listener.
        favoriteButton = recommendLayout
                .findViewById(R.id.favorite_button);
        favoriteButton.setOnClickListener(recommendClickListener);

        shareButton = recommendLayout.findViewById(R.id.share_button);
        shareButton.setOnClickListener(recommendClickListener);
    }

    @Override
    public void show() {
        // The base show runs first, and then the favorite state is read for the current book.
        super.show();
        refreshFavorite();
        if (recommendLayout != null) {
            // The layout shows only for an unlocked book and a non-empty account. With no
            // TextPanel the book counts as locked, so the layout stays hidden.
            boolean show = !isBookLocked() && !TextUtils.isEmpty(BookSubscribeManager.getAccount());
            recommendLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void startShowAnimation() {
        // The panel is made visible before its show animation starts, so the animation has
        // something to draw.
        bottomPanel.setVisibility(View.VISIBLE);
        Animation animation = getShowAnimation();
        animation.setAnimationListener(new PanelAnimationListener(this,
                bottomPanel));
        bottomPanel.startAnimation(animation);
    }

    @Override
    protected void startHideAnimation() {
        bottomPanel.setVisibility(View.GONE);
        Animation animation = getHideAnimation();
        animation.setAnimationListener(new PanelAnimationListener(this,
                bottomPanel));
        bottomPanel.startAnimation(animation);
    }

    public void setChapterListener(OnChapterSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Runs on every show, so the favorite state and the listener registration always use the
     * current book name. The closed menu lets go of the registration (onDetachedFromWindow).
     */
    private void refreshFavorite() {
        String bookName = getBookName();
        boolean has = BookSubscribeManager.isSubscribed(bookName);
        favoriteButton.setSelected(has);
        BookSubscribeManager.register(bookName, pushListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        BookSubscribeManager.unregister(pushListener);
    }

    /**
     * Each accessor tolerates a missing TextPanel: name and source fall back to null, type and
     * progress to 0.
     */
    final String getBookName() {
        return textPanel != null ? textPanel.getBookName() : null;
    }

    final int getBookType() {
        return textPanel != null ? textPanel.getBookType() : 0;
    }

    final String getBookSource() {
        return textPanel != null ? textPanel.getBookSource() : null;
    }

    final int getBookProgress() {
        return textPanel != null ? textPanel.getBookProgress() : 0;
    }

    private boolean isBookLocked() {
        return textPanel != null ? textPanel.isBookLocked() : true;
    }

    /**
     * Each pager is detached from its adapter before that adapter is released. The adapter fields
     * are then nulled so that showChapters and showRecommend build new ones.
     */
    public void clearAdapters() {
        if (topPager != null) {
            topPager.setAdapter(null);
        }
        if (chapterAdapter != null) {
            chapterAdapter.release();
            chapterAdapter = null;
        }
        if (recommendPager != null) {
            recommendPager.setAdapter(null);
        }
        if (recommendAdapter != null) {
            recommendAdapter.release();
            recommendAdapter = null;
        }
        if (pagedView != null) {
            // Dropping the PagedView adapter makes the next showPage build a new MenuPagerAdapter
            // and choose its start page again.
            pagedView.setAdapter(null, 0);
        }
    }

    /**
     * A page of -1 means stay on the current page; any other value snaps there. The start page is
     * chosen only when the adapter is first built, and with no network it is forced to 1. Example:
     * a first call to showPage(0) while offline gives tempPage 1, so the adapter opens at 1 and
     * the else branch snaps to 1 and selects the second tab. Once the adapter exists, the same
     * call snaps to 0 even offline.
     */
    public void showPage(int page) {
        int tempPage = page != -1 ? page : 0;
        if (pagedView.getAdapter() == null) {
            if (!DownloadHelper.isNetworkAvailable()) {
                tempPage = 1;
            }
            pagedView.setAdapter(new MenuPagerAdapter(this), tempPage);
        }

        // For -1 the snap re-aligns the pager on the page it already shows, and the tabs follow
        // what the pager reports.
        if (page == -1) {
            int currentPage = pagedView.getCurrentPage();
            pagedView.snapToPage(currentPage);
            updateTabSelection(pagedView.getCurrentPage());
        } else {
            pagedView.snapToPage(tempPage);
            updateTabSelection(tempPage);
        }
        // show runs last on every call, so the favorite state and the recommend visibility are
        // refreshed each time.
        show();
    }

    final void updateTabSelection(int page) {
        // Only pages 0 and 1 change the tabs; any other value leaves them as they were.
        switch (page) {
            case 0:
                tabFirst.setSelected(true);
                tabSecond.setSelected(false);
                break;
            case 1:
                tabFirst.setSelected(false);
                tabSecond.setSelected(true);
                break;
        }
    }

    /** Lists the other unfinished books of the reading history after the chapters, as the scan finds them. */
    void scanOtherBooks() {
        new FavoriteScanTask(getBookSource(), getBookName(), getBookType()) {
            @Override
            protected void onBatchLoaded(FavoriteEntry... entrys) {
                // The first batch seeds the list only when no adapter exists yet and topPager is
                // present. The array view is copied into an ArrayList because Arrays.asList
                // returns a fixed-size list, and the later addAll calls would fail on it.
                if (chapterAdapter == null && topPager != null) {
                    chapterItems = new ArrayList<>(Arrays.asList(entrys));
                    showChapters();
                } else {
                    // Once an adapter exists, later batches are appended. If topPager was missing
                    // when the first batch arrived, addChapters finds no adapter and that batch is
                    // not kept.
                    addChapters(entrys);
                }
            }

            @Override
            protected void onScanComplete(Boolean success) {
                loaded = success;
            }
        }.execute();
    }

    private void addChapters(FavoriteEntry... items) {
        // Returns early when there is no adapter or the batch is empty, so nothing is stored
        // before showChapters has built the adapter.
        if (chapterAdapter == null || items == null || items.length <= 0) {
            return;
        }
        if (chapterItems == null) {
            chapterItems = new ArrayList<>();
        }
        // New entries go to the end, then the whole list is handed to the adapter again before it
        // is told to redraw.
        chapterItems.addAll(Arrays.asList(items));
        chapterAdapter.setData(chapterItems);
        chapterAdapter.notifyDataChanged();
    }

    final void showChapters() {
        // A null or empty list leaves the pager untouched. A first batch with no entries therefore
        // creates no adapter, and the next batch takes the seeding path again.
        if (chapterItems != null && chapterItems.size() > 0) {
            if (chapterAdapter == null) {
                // An existing adapter is reused and only given the new list; the item click
                // listener is replaced on every call.
                chapterAdapter = new ChapterPagerAdapter(getContext());
            }
            chapterAdapter.setData(chapterItems);
            chapterAdapter.setOnItemClickListener(
                    new ChapterItemClickListener(this));
            // topPager must be set before this runs, and scanOtherBooks only calls here when it
            // is.
            topPager.setAdapter(chapterAdapter);
            topPager.setVisibility(View.VISIBLE);
            topPager.setLayoutParams(createChapterLayoutParams());
        }
    }

    /**
     * The height is a drawable's intrinsic height plus 25sp plus a dp gap, with each scaled term
     * rounded by adding 0.5 before truncating. Landscape uses a 30dp gap; portrait uses 23dp and
     * doubles the sum. Example at density and scaled density 2 with a 100px drawable: landscape
     * gives 100 + 50 + 60 = 210px, and portrait gives (100 + 50 + 46) × 2 = 392px.
     */
    private LinearLayout.LayoutParams createChapterLayoutParams() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        DisplayMetrics metric = getContext().getResources().getDisplayMetrics();
        if (ScreenMetrics.getInstance().isLandscape) {
            layoutParams.height = getContext().getResources().getDrawable(
                    2130837595).getIntrinsicHeight() + (int) (TypedValue
                    .applyDimension(TypedValue.COMPLEX_UNIT_SP, 25, metric) + 0.5)
                    + (int) (TypedValue
                    .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, metric) + 0.5);
        } else {
            layoutParams.height = (getContext().getResources().getDrawable(
                    2130837595).getIntrinsicHeight() + (int) (TypedValue
                    .applyDimension(TypedValue.COMPLEX_UNIT_SP, 25, metric) + 0.5)
                    + (int) (TypedValue
                    .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 23, metric) + 0.5)) * 2;
        }
        layoutParams.gravity = Gravity.TOP;
        // 0dp converts to 0px, so the bottom margin is zero.
        layoutParams.bottomMargin = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, metric) + 0.5);
        return layoutParams;
    }

    final void showRecommend() {
        // Follows the same pattern as showChapters, but the pager is looked up from rootView on
        // each call, so rootView must already be set. It uses the same height rules as the chapter
        // pager.
        if (recommendItems != null && recommendItems.size() > 0) {
            if (recommendAdapter == null) {
                recommendAdapter = new RecommendPagerAdapter(getContext());
            }
            recommendAdapter.setData(recommendItems);
            recommendAdapter.setOnItemClickListener(
                    new RecommendItemClickListener(this));
            recommendPager = (PagerLayout) rootView.findViewById(R.id.recommend_pager);
            recommendPager.setAdapter(recommendAdapter);
            recommendPager.setVisibility(View.VISIBLE);
            recommendPager.setLayoutParams(createChapterLayoutParams());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
