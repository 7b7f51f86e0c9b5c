/*
 * Shows a screen of channel tabs with one pager page per tab, built from style form data. onCreate
 * sets up the title bar, the error overlay and the loading overlay, then loadForms either hands
 * visitUrl to NdActionDispatcher or builds the tab bar from ChannelDataLoader data. The enabled
 * tabs are chosen by flags kept in the "PYH_TAB" preferences, sorted, and shown in a scrollable
 * TabGroup followed by a "+" button. The lists tabs, pageViews and pageHolders share one index per
 * tab: pages are created on demand through createPageView, and their holders are resumed, paused
 * and destroyed with the activity. reload and onDestroy call releaseViews, which tears all of this
 * down so buildTabBar can run again from a clean state.
 */
package com.baidu.shucheng91.zone;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import baidu.android.support.v4.view.ViewPager;

import com.baidu.netprotocol.FormEntity;
import com.baidu.netprotocol.NdDataConst;
import com.baidu.netprotocol.NdStyleFormData;
import com.baidu.shucheng.R;
import com.baidu.shucheng91.PageStatistics;
import com.baidu.shucheng91.common.BitmapUtil;
import com.baidu.shucheng91.common.ImageSize;
import com.baidu.shucheng91.common.StatusBarUtil;
import com.baidu.shucheng91.common.data.PullListener;
import com.baidu.shucheng91.common.data.PullRequest;
import com.baidu.shucheng91.common.guide.GuideManager;
import com.baidu.shucheng91.common.guide.GuideType;
import com.baidu.shucheng91.common.view.OnTabChangeListener;
import com.baidu.shucheng91.common.view.OnTabClickAgainListener;
import com.baidu.shucheng91.common.view.TabGroup;
import com.baidu.shucheng91.common.view.TabItem;
import com.baidu.shucheng91.home.ShuCheng;
import com.baidu.shucheng91.util.DensityUtil;
import com.baidu.shucheng91.util.skin.SkinManager;
import com.baidu.shucheng91.zone.record.ActionRecorder;
import com.baidu.shucheng91.zone.channel.ChannelDataLoader;
import com.baidu.shucheng91.zone.channel.ChannelItem;
import com.baidu.shucheng91.zone.channel.ChannelOrderStore;
import com.baidu.shucheng91.zone.ndaction.NdAction2;
import com.baidu.shucheng91.zone.ndaction.NdActionDispatcher;
import com.baidu.shucheng91.zone.style.StyleViewBuilder;
import com.baidu.shucheng91.zone.style.view.StyleLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 频道tab页面.
 */
public class PyhActivity extends BaseStyleActivity implements View.OnClickListener,
        PullListener {

    /**
     * 页面地址(code_visit_url).
     */
    private String visitUrl;

    /**
     * 顶部tab栏.
     */
    private LinearLayout tabRow;

    /**
     * 顶部“+”.
     */
    ImageView addButton;

    /**
     * 加载失败的view.
     */
    private View errorView;

    /**
     * Created on the first buildTabBar run and reused by later runs; releaseViews sets it to null
     * so a rebuild makes a new group.
     */
    TabGroup tabGroup;

    /**
     * Enabled channels in display order after sorting; an index here is the same index in
     * TabGroup, pageViews and pageHolders.
     */
    ArrayList<ChannelItem> tabs = new ArrayList<ChannelItem>();

    ViewPager viewPager;

    StyleLayout styleLayout;

    private PyhPagerAdapter pagerAdapter;

    /**
     * One slot per tab, all null after setupPager; this list is handed to PyhPagerAdapter.
     */
    List<View> pageViews;

    /**
     * Created on the first createPageView call with one null slot per tab; only "readbyte" pages
     * put a holder in their slot.
     */
    List<PyhPageHolder> pageHolders;

    HorizontalScrollView tabScroll;

    FrameLayout rootView;

    /**
     * Channel id that onResume looks for among tabs to pick the selected tab; when no tab matches,
     * the first tab is selected.
     */
    String currentTabKey;

    private ImageView loadingImage;

    private LinearLayout loadingLayout;

    private FrameLayout loadContainer;

    /**
     * 是否正在显示加载动画.
     */
    private boolean loadingVisible = true;

    private TextView titleText;

    private ImageButton backButton;

    /**
     * Order map from ChannelOrderStore; it must be loaded before collectTabs because createTab
     * reads it for every tab after the first.
     */
    private Map<String, Integer> tabStates;

    /**
     * 无title bar.
     */
    boolean noTitleBar = false;

    /**
     * tab栏高度.
     */
    int tabHeight;

    /**
     * 标题栏高度.
     */
    private int titleBarHeight;

    private LinearLayout titleBar;

    /**
     * onResume sets this to false before it selects a tab itself.
     */
    boolean tabSelectionPending = false;

    private OnTabChangeListener tabChangeListener = new PyhTabChangeListener(this);

    private OnTabClickAgainListener tabClickAgainListener = new PyhTabClickAgainListener(this);

    /**
     * Only clears the overlays; the pulled data is not read here.
     */
    @Override
    public void onPulled(int requestType, Object data, PullRequest request) {
        hideLoading();
        hideError();
    }

    /**
     * 创建布局view.
     *
     * @param savedInstanceState Bundle.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        disableFlingExit();
        // Inside the activity group the layout is inflated without being attached and kept in
        // rootView, and the findViewById override sends all lookups to it; otherwise it is set as
        // the content view as usual.
        if (isInShuChengActivityGroup()) {
            rootView = (FrameLayout) View.inflate(this, R.layout.layout_pyh,
                    null);
        } else {
            setContentView(R.layout.layout_pyh);
            rootView = (FrameLayout) findViewById(R.id.root_view_id);
        }
        visitUrl = getIntent().getStringExtra("code_visit_url");
        noTitleBar = getIntent().getBooleanExtra("no_title_bar", false);
        // Without a title bar, the configured "pandapyhurl" address replaces the intent extra, and
        // the tab height is the title bar height minus 2dp; with a title bar it is the top bar
        // height minus 3dp.
        if (noTitleBar) {
            visitUrl = StyleViewBuilder.getConfigUrl("pandapyhurl");
            titleBarHeight = (int) getResources().getDimension(
                    R.dimen.syt_title_bar_height);
            tabHeight = titleBarHeight - DensityUtil.dipToPx(2.f);
        } else {
            titleBarHeight = (int) getResources().getDimension(
                    R.dimen.syt_top_bar_height);
            tabHeight = titleBarHeight - DensityUtil.dipToPx(3.f);
        }

        // These lookups go through the findViewById override, so they work in both layout modes
        // because rootView is already set.
        titleBar = (LinearLayout) findViewById(R.id.title_bar);
        backButton = (ImageButton) findViewById(R.id.back);
        backButton.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.style_title);
        SkinManager.getInstance().applyTextSkin(titleText, false);
        SkinManager.getInstance().applyImageSkin(backButton, false);
        viewPager = (ViewPager) findViewById(R.id.style_content);
        loadContainer = (FrameLayout) findViewById(R.id.load);
        // Without a title bar the load container's top margin is set to 0, so the overlays start
        // at the very top.
        if (noTitleBar) {
            titleBar.setVisibility(View.GONE);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) loadContainer
                    .getLayoutParams();
            params.topMargin = 0;
            loadContainer.setLayoutParams(params);
        }

        //  加载错误view
        errorView = View.inflate(this, R.layout.layout_error, null);
        errorView.setClickable(true);// 防止点击到下面的层
        Button btn = (Button) errorView.findViewById(R.id.reloadbtn);
        btn.setOnClickListener(new ReloadClickListener(this));

        // Starts hidden; onError makes it visible and hideError makes it INVISIBLE.
        errorView.setVisibility(View.GONE);
        loadContainer.addView(errorView);

        // extraHeight is the screen height left after the status bar, 94dp, the load image and the
        // loading text; the image's top margin is a third of it minus 10dp. Example: 1920 − 72 −
        // 282 (94dp at density 3) − 300 − 60 = 1206, so the margin is 402 − 30 = 372px.
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        int loadImageHeight = BitmapUtil.getImageSize(R.drawable.load_bg).height;
        int loadTextHeight = getResources().getDimensionPixelOffset(
                R.dimen.loading_ht);
        int extraHeight = screenHeight - statusBarHeight
                - DensityUtil.dipToPx(94) - loadImageHeight
                - loadTextHeight;

        loadingLayout = new LinearLayout(this);
        loadingLayout.setOrientation(LinearLayout.VERTICAL);
        loadingLayout.setBackgroundResource(R.color.transparent);
        LinearLayout.LayoutParams loadingParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);
        loadingParams.gravity = Gravity.CENTER;
        loadingImage = new ImageView(this);
        loadingImage.setImageResource(R.drawable.load_bg);
        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        imageParams.gravity = Gravity.CENTER;
        imageParams.topMargin = extraHeight / 3 - DensityUtil.dipToPx(10);
        loadingLayout.addView(loadingImage, imageParams);// 加载图片

        ProgressBar progress = new ProgressBar(this);
        progress.setIndeterminateDrawable(getResources().getDrawable(
                R.drawable.tag_scroll_loading));
        LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        progressParams.width = getResources().getDimensionPixelOffset(
                R.dimen.loading_wh);
        progressParams.height = loadTextHeight;
        progressParams.gravity = Gravity.CENTER;
        loadingLayout.addView(progress, progressParams);// 添加LOADING
        // Added after the error view, so the loading overlay is drawn above it in the FrameLayout.
        loadContainer.addView(loadingLayout, loadingParams);
        loadForms();
    }

    /**
     * 载入请求路径对应的数据.
     */
    private void loadForms() {
        // When the dispatcher does not take the URL, the URL is recorded and the tab bar is built
        // from local channel data; when it does, nothing is built here.
        if (!NdActionDispatcher.dispatch(visitUrl, new ActionCallback(this))) {
            ActionRecorder.record(visitUrl);
            buildTabBar();
        }
    }

    /**
     * 创建顶部tab.
     */
    final void buildTabBar() {
        // If the data is null or has no forms, the code goes straight to hiding both overlays, so
        // the screen stays empty and no error is shown.
        final NdStyleFormData curData = ChannelDataLoader.load(this);
        if (curData != null && curData.formList != null
                && !curData.formList.isEmpty()) {
            titleText.setText(curData.title);
            final int formSize = curData.formList.size();
            for (int formIndex = 0; formIndex < formSize; ++formIndex) {
                final FormEntity nd = curData.formList.get(formIndex);
                // Only the first button-style form is used: the loop breaks after it, even when
                // its item list is null or empty and no tab row was added.
                if (nd.style == NdDataConst.FormStyle.OPT_WIDGET_BUTTON) {
                    final ArrayList<FormEntity.StyleForm> list = nd.dataItemList;
                    if (list != null && !list.isEmpty()) {
                        tabRow = new LinearLayout(this);
                        tabRow.setOrientation(LinearLayout.HORIZONTAL);
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                                FrameLayout.LayoutParams.MATCH_PARENT, tabHeight
                        );
                        layoutParams.gravity = Gravity.TOP;
                        // With a title bar, the tab row is placed below it at the title bar height
                        // minus pyh_tab_top.
                        if (!noTitleBar) {
                            int mTopBarHeight = (int) getResources().getDimension(
                                    R.dimen.syt_title_bar_height);

                            layoutParams.topMargin = mTopBarHeight
                                    - (int) getResources().getDimension(R.dimen.pyh_tab_top);

                        }

                        rootView.addView(tabRow, layoutParams);
                        // Cleared so that a repeated build does not append the same channels
                        // again.
                        if (tabs != null) {
                            tabs.clear();
                        }
                        if (tabGroup == null) {
                            tabGroup = new TabGroup(this);
                            tabGroup.setPyhTabHeight(titleBarHeight);
                        }
                        // Loaded before collectTabs because createTab reads tabStates for
                        // ordering.
                        tabStates = ChannelOrderStore.loadOrders();
                        collectTabs(list);
                        // Uses ChannelItem's natural ordering; createTab always gives the first
                        // form's tab order 0, and the rest take their order from the stored map.
                        Collections.sort(tabs);

                        // One TabItem per sorted tab, so TabGroup index i is tabs index i.
                        final ArrayList<TabItem> tabList = toTabEntries(tabs);
                        if (!tabList.isEmpty()) {
                            tabGroup.setTabs(tabList
                                    .toArray(new TabItem[tabs.size()]));
                            tabGroup.setTabDividerResource(
                                    R.drawable.title_center_separator, 2);
                            tabGroup.setTabTitleColorStateListResource(R.color.book_shop_title_text_selector);
                            tabGroup.setTabBackgroundResource(R.drawable.title_selector);
                            tabGroup.setOnTabChangeListener(tabChangeListener);
                            tabGroup.setClickAgainListener(tabClickAgainListener);
                            // 屏幕宽度大于1280时使用固定的左右间距
                            int gap = (int) getResources().getDimension(
                                    R.dimen.pyh_tab_padding);
                            // On screens wider than 1280px the side padding is a fixed 12dp
                            // instead of the pyh_tab_padding dimension.
                            if (ImageSize.getInstance().width > 1280) {
                                gap = DensityUtil.dipToPx(12);
                            }
                            tabGroup.setTabParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    titleBarHeight, 1);
                            // Without a title bar, tabs use text size 19 with explicit top and
                            // bottom padding; with one, they use size 18 and pass −1 for both
                            // vertical paddings.
                            if (noTitleBar) {
                                tabGroup.setTabTextSize(19);
                                tabGroup.setTabPadding(gap,
                                        DensityUtil.dipToPx(6.5f), gap, DensityUtil.dipToPx(10.5f));
                            } else {
                                tabGroup.setTabTextSize(18);
                                tabGroup.setTabPadding(gap,
                                        -1, gap, -1);
                            }
                            SkinManager.getInstance().applySkin(tabGroup);
                        }
                        // tabRow is laid out horizontally as [holder, weight 1: scrolling tabs
                        // then filler line] followed by [holder2: "+" button].
                        LinearLayout linearview = tabRow;
                        LinearLayout holder = new LinearLayout(this);
                        holder.setOrientation(LinearLayout.HORIZONTAL);
                        LinearLayout.LayoutParams holder_params = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, tabHeight);
                        holder_params.weight = 1;
                        linearview.addView(holder, holder_params);

                        // 添加可滚动的tab
                        tabScroll = new HorizontalScrollView(this);
                        tabScroll.setHorizontalScrollBarEnabled(false);
                        tabScroll.setFadingEdgeLength(0);
                        LinearLayout.LayoutParams scroll_params = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT, tabHeight);
                        // Without a title bar, the scroll area and the tab group are made taller
                        // by pyh_tab_shape_bottom, and the group sits at the bottom.
                        if (noTitleBar) {
                            scroll_params.height += (int) getResources().getDimension(R.dimen.pyh_tab_shape_bottom);
                        }
                        holder.addView(tabScroll, scroll_params);
                        LinearLayout.LayoutParams tab_params = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, tabHeight);
                        if (noTitleBar) {
                            tab_params.gravity = Gravity.BOTTOM;
                            tab_params.height += (int) getResources().getDimension(R.dimen.pyh_tab_shape_bottom);
                        }
                        tabScroll.addView(tabGroup, tab_params);

                        // 填充tab右侧的剩余宽度
                        View line = new View(this);
                        line.setBackgroundResource(R.drawable.title_unsel);
                        int line_height = tabHeight + (int) getResources().getDimension(R.dimen.pyh_tab_shape_bottom);
                        if (noTitleBar)
                            line_height += (int) getResources().getDimension(R.dimen.pyh_tab_shape);
                        LinearLayout.LayoutParams line_params = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, line_height);
                        line_params.weight = 1;
                        holder.addView(line, line_params);

                        // 添加+
                        LinearLayout add_view_linear = tabRow;
                        // Uses the same height rule as the filler line, so the two title_unsel
                        // backgrounds line up.
                        int add_height = tabHeight + (int) getResources().getDimension(R.dimen.pyh_tab_shape_bottom);
                        if (noTitleBar)
                            add_height += (int) getResources().getDimension(R.dimen.pyh_tab_shape);
                        LinearLayout.LayoutParams linear_params = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT, add_height);

                        LinearLayout holder2 = new LinearLayout(this);
                        holder2.setBackgroundResource(R.drawable.title_unsel);
                        holder2.setPadding(0, 0, 0, 0);
                        add_view_linear.addView(holder2, linear_params);

                        // The "+" image is tabHeight minus pyh_tab_add_btn_bottom tall and pinned
                        // to the top of its container.
                        LinearLayout.LayoutParams add_int_params = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT, tabHeight - (int) getResources().getDimension(R.dimen.pyh_tab_add_btn_bottom));
                        add_int_params.gravity = Gravity.TOP;

                        addButton = new ImageView(this);
                        addButton.setImageResource(R.drawable.add_read_tab_selector);
                        addButton.setScaleType(ImageView.ScaleType.FIT_XY);
                        addButton
                                .setOnClickListener(new AddTabClickListener(this));
                        SkinManager.getInstance().applyImageSkin(addButton, false);

                        holder2.addView(addButton, add_int_params);
                        // 初始化Pager
                        setupPager();
                    }

                    break;
                }
            }
        }

        // Runs whether or not a tab bar was built, so the loading overlay is removed even when the
        // data is empty.
        hideLoading();
        hideError();

        // 启动引导.
        GuideManager.show(this, rootView, GuideType.viewpager_lr);
    }

    @Override
    public void onError(int requestType, int code, PullRequest request) {
        hideLoading();
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills pageViews with one null per tab and attaches a new adapter and page-change listener
     * each time; pages are filled in later by the adapter.
     */
    private void setupPager() {
        if (pageViews == null) {
            pageViews = new ArrayList<View>();
        } else {
            pageViews.clear();
        }
        if (tabs != null) {
            for (int i = 0; i < tabs.size(); ++i) {
                pageViews.add(null);
            }
        }

        pagerAdapter = new PyhPagerAdapter(this, pageViews);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new PyhPageChangeListener(this));
    }

    /**
     * 获取顶部tab列表.
     *
     * @param styleForm
     */
    private void collectTabs(final ArrayList<FormEntity.StyleForm> styleForm) {
        // Accepts only StyleForm7 items of PYH_BAR mock type with a non-empty caption.
        // "PYH_TAB"+resID stores 1 for a tab switched on, and "isFirst" marks the first run. The
        // index passed to createTab is the position in the raw list, not the position in tabs.
        if (styleForm != null) {
            final int tabCount = styleForm.size();
            SharedPreferences sp = getSharedPreferences("PYH_TAB", MODE_PRIVATE);
            boolean isFirst = sp.getBoolean("isFirst", true);
            SharedPreferences.Editor editor = sp.edit();

            for (int tab = 0; tab < tabCount; ++tab) {
                FormEntity.StyleForm form = styleForm.get(tab);
                if (form != null && form instanceof FormEntity.StyleForm7) {
                    FormEntity.StyleForm7 tabInfo = (FormEntity.StyleForm7) form;
                    if (tabInfo.mockType == NdDataConst.MockType.PYH_BAR
                            && !TextUtils.isEmpty(tabInfo.caption)) {
                        // Only a valid item at raw position 0 gets this treatment; if position 0
                        // is not a PYH_BAR item, no tab is forced on.
                        if (tab == 0) {
                            // the first tab is always included
                            editor.putInt("PYH_TAB" + tabInfo.resID, 1);
                            editor.putBoolean("PYH_TAB_FIRST" + tabInfo.resID, true);
                            // always enabled
                            tabs.add(createTab(tabInfo, tab));
                        } else {
                            // On the first run only items with checkFlag CHECK are added, and each
                            // of them is saved as enabled.
                            if (isFirst) { // on first activation, only the checked tabs are included
                                if (tabInfo.checkFlag == NdDataConst.CheckFlag.CHECK) {
                                    editor.putInt("PYH_TAB" + tabInfo.resID, 1);
                                    tabs.add(createTab(tabInfo, tab));
                                }
                            } else {
                                // On later runs a stored 1 adds the tab; a 0 or missing value adds
                                // it only when checkFlag is CHECK; any other stored value, such as
                                // 2, leaves it out.
                                int state = sp.getInt("PYH_TAB" + tabInfo.resID, 0);
                                if (state == 1) {
                                    // the tab is enabled when it was enabled in the last activation
                                    tabs.add(createTab(tabInfo, tab));
                                } else if (state == 0) {
                                    // no value stored: add the tab only if it's checked by default
                                    if (tabInfo.checkFlag == NdDataConst.CheckFlag.CHECK) {
                                        tabs.add(createTab(tabInfo, tab));
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Cleared even if no valid tab was found; commit writes synchronously, before the tabs
            // are sorted.
            editor.putBoolean("isFirst", false);
            editor.commit();
        }
    }

    /**
     * 设置顶部tab的属性.
     *
     * @param tabEntry tab对应的表单项
     * @param i        tab在列表中的位置
     */
    private ChannelItem createTab(FormEntity.StyleForm7 tabEntry, int i) {
        // Always returns an item; a null entry gives an empty ChannelItem. Raw position 0 gets
        // order 0, and the rest get ChannelOrderStore.getOrder for their resID in tabStates.
        ChannelItem tab = new ChannelItem();
        if (tabEntry != null) {
            tab.setId(tabEntry.resID);
            tab.setHref(tabEntry.href);
            tab.setIndex(i);

            tab.setImage(tabEntry.img);
            tab.setSelected(true);
            ChannelOrderStore.setTitle(tab, tabEntry.caption);

            if (i == 0) {
                tab.setOrder(0);
            } else {
                tab.setOrder(ChannelOrderStore.getOrder(tabStates, tabEntry.resID, true));
            }
        }
        return tab;
    }

    /**
     * 解析顶部框.
     *
     * @param list 顶部栏tab
     * @return tab项列表
     */
    private static ArrayList<TabItem> toTabEntries(
            ArrayList<ChannelItem> list) {
        // Makes one TabItem per channel from its title; a null input gives an empty list.
        final ArrayList<TabItem> stringList = new ArrayList<TabItem>();
        if (list != null) {
            final int maxCount = list.size();
            for (int i = 0; i < maxCount; ++i) {
                final ChannelItem entry = list.get(i);
                final TabItem tab = new TabItem(entry.getTitle());
                stringList.add(tab);
            }
            return stringList;
        }
        return stringList;
    }

    /**
     * tab布局完成后处理第index个tab的显示位置.
     */
    static void scrollToTab(PyhActivity activity, int index) {
        // Does nothing after releaseViews, which sets all three to null; posting to the tab view
        // defers the scroll until that view has been laid out.
        if (activity.tabGroup != null && activity.tabScroll != null && activity.addButton != null) {
            View view = activity.tabGroup.getTabView(index);
            if (view != null) {
                view.post(new TabScrollRunnable(activity, view));
            }
        }
    }

    /**
     * 为"readbyte"类型的tab创建页面view,并记录其holder.
     */
    static View createPageView(PyhActivity activity, ChannelItem item, int index, boolean load) {
        // Builds a page only when the href parses to a "readbyte" action; in every other case it
        // returns null and stores nothing. The page width is the screen width minus 100dp, and
        // load decides whether the href is fetched now. Removing and then inserting keeps the
        // holder list's size, so index must be within the tab count from when the list was made.
        if (item != null) {
            NdAction2 action = NdAction2.parse(item.getHref());
            if (action != null && "readbyte".equals(action.getName())) {
                PyhPageHolder holder = new PyhPageHolder(activity);
                View view = holder.createView(ImageSize.getInstance().width - DensityUtil.dipToPx(100.0F));
                if (load) {
                    holder.load(item.getHref());
                }
                if (activity.pageHolders == null) {
                    activity.pageHolders = new ArrayList<PyhPageHolder>();
                    if (activity.tabs != null) {
                        for (int i = 0; i < activity.tabs.size(); i++) {
                            activity.pageHolders.add(null);
                        }
                    }
                }
                activity.pageHolders.remove(index);
                activity.pageHolders.add(index, holder);
                return view;
            }
        }
        return null;
    }

    static ChannelItem getTab(PyhActivity activity, int index) {
        // Returns null when index is at or past the end of tabs; index must not be negative.
        return activity.tabs != null && activity.tabs.size() > index ? activity.tabs.get(index) : null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageStatistics.onResume(this);
        final ArrayList<ChannelItem> tabs2 = this.tabs;
        // 判断是否是已经删除的tab,如果是则跳转到最左边第一个
        int midx = 0;
        if (tabs2 != null) {
            for (int i = 0; i < tabs2.size(); i++) {
                ChannelItem item = tabs2.get(i);
                if (item != null
                        && (item.getId() != null && item.getId().equals(this.currentTabKey))) {
                    midx = i;
                    break;
                }
            }
        }

        if (tabGroup != null) {
            // The flag is cleared before the selection call, which passes false as its second
            // argument.
            tabSelectionPending = false;
            tabGroup.setSelectedTabIndex(midx, false);
        }

        // Resumes every page holder made so far; null slots are pages never built or not of the
        // "readbyte" kind.
        if (pageHolders != null) {
            for (int i = 0; i < pageHolders.size(); i++) {
                PyhPageHolder holder = pageHolders
                        .get(i);
                if (holder != null) {
                    holder.resume();
                }
            }
        }
    }

    @Override
    public View findViewById(int id) {
        // In the activity group the layout is not the window content, so views are looked up in
        // rootView instead.
        if (isInShuChengActivityGroup() && rootView != null) {
            return rootView.findViewById(id);
        }
        return super.findViewById(id);
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls see the new extras; the history
        // state saved in onPause is handed back to styleLayout.
        setIntent(intent);
        if (styleLayout != null) {
            styleLayout.setHistoryState(historyState);
        }
    }

    StyleLayout.HistoryState historyState;

    @Override
    protected void onPause() {
        super.onPause();
        PageStatistics.onPause(this);
        if (styleLayout != null) {
            // Saved here so onNewIntent can restore it.
            historyState = styleLayout.getHistoryState();
        }

        if (pageHolders != null) {
            for (int i = 0; i < pageHolders.size(); i++) {
                PyhPageHolder holder = pageHolders
                        .get(i);
                if (holder != null) {
                    holder.pause();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy so that page holders are destroyed and tab views removed
        // while the activity still exists.
        releaseViews();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            default:
                break;
        }

    }

    @Override
    public void onSkinChanged(boolean nightMode) {
        // Reapplies the skin to the title, back button, tab group, "+" button and every page view
        // slot, including null ones.
        notifySkinChanged();
        SkinManager.getInstance().applyTextSkin(titleText, false);
        SkinManager.getInstance().applyImageSkin(backButton, false);
        SkinManager.getInstance().applySkin(tabGroup);
        SkinManager.getInstance().applyImageSkin(addButton, false);

        if (pageViews != null) {
            for (int i = 0; i < pageViews.size(); i++) {
                View view = pageViews.get(i);
                SkinManager.getInstance().applySkin(view);
            }

        }
    }

    /**
     * 重新加载数据源.
     */
    public final void reload() {
        // The release must come first: buildTabBar adds a new tab row to rootView, and without it
        // the old row and old page holders would stay.
        releaseViews();
        loadForms();
    }

    /**
     * 释放资源.
     */
    private void releaseViews() {
        // Detaches the tab row, empties the tab and order data, drops the pager's views and
        // adapter, and destroys every page holder before dropping the lists, so the next build
        // starts empty.
        if (tabRow != null) {
            rootView.removeView(tabRow);
        }
        if (tabScroll != null) {
            tabScroll.removeAllViews();
            tabScroll = null;
        }
        tabGroup = null;
        addButton = null;

        if (tabs != null) {
            tabs.clear();
        }

        if (tabStates != null) {
            tabStates.clear();
        }

        if (pageViews != null) {
            pageViews.clear();
            pageViews = null;
        }
        pagerAdapter = null;
        if (viewPager != null) {
            viewPager.removeAllViews();
        }

        if (pageHolders != null) {
            for (int i = 0; i < pageHolders.size(); i++) {
                PyhPageHolder holder = pageHolders
                        .get(i);
                if (holder != null) {
                    holder.destroy();
                }
            }
            pageHolders.clear();
            pageHolders = null;
        }

        tabRow = null;
        styleLayout = null;
    }

    /**
     * 隐藏错误页.
     */
    private void hideError() {
        if (errorView != null) {
            // INVISIBLE keeps the error view's space in the layout, unlike the GONE used at
            // startup.
            errorView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 隐藏加载页动画.
     */
    private void hideLoading() {
        // Clears the flag even when the overlay view has not been created.
        loadingVisible = false;
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With a title bar, Back finishes the screen and consumes the key. Without one, the screen
        // finishes unless its parent is ShuCheng, and false is returned so other handlers still
        // see the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!noTitleBar) {
                finish();
                return true;
            }
            final Activity parent = getParent();
            if (null == parent || !(parent instanceof ShuCheng)) {
                finish();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    public final void applyHistoryState(boolean loadImages, boolean noCache) {
        // Reloads the existing style layout in place; otherwise it sets the loading flag and
        // rebuilds everything through reload.
        if (styleLayout != null) {
            styleLayout.reload(loadImages, noCache);
        } else {
            loadingVisible = true;
            reload();
        }
    }

    @Override
    protected void enterAnimation() {
        // Passing 0 for both resources turns off the transition animation when the screen opens
        // and when it closes.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void exitAnimation() {
        overridePendingTransition(0, 0);
    }

}
