/*
 * Shows the bookshelf as a ListView whose first row is a header view from HeaderHelper, filled by
 * either a grid or a list adapter depending on the display-mode setting. refreshAdapter picks that
 * adapter, gives it the shared callback and listener, and attaches it to the list; setEditMode
 * always calls refreshAdapter first, so a mode change made elsewhere takes effect on the next edit
 * toggle. updateScrollState records whether the list is at its very top and turns ScrollHelper
 * scrolling on or off. When no rows are laid out yet, it posts message 3 on handler2 with a 500 ms
 * delay as a retry.
 */
package com.baidu.shucheng91.bookshelf.newbookshelf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.shucheng.R;
import com.baidu.shucheng91.bookshelf.BookshelfManager;
import com.baidu.shucheng91.bookshelf.BookshelfHelper;
import com.baidu.shucheng91.bookshelf.SuperBookshelfActivity;
import com.baidu.shucheng91.bookshelf.header.HeaderHelper;
import com.baidu.shucheng91.common.BookshelfCallback;
import com.baidu.shucheng91.common.UIDragView;
import com.baidu.shucheng91.setting.AppSettings;
import com.baidu.shucheng91.setting.SettingContent;
import com.nd.android.pandareaderlib.util.LogUtil;
import com.nd.android.pandareaderlib.util.VersionChecker;

/**
 * 书架
 */
public class NewBookshelf extends SuperBookshelfActivity implements View.OnClickListener, BookshelfCallback {

    ListView shelfList;
    private ListAdapter2 listAdapter;
    private GridAdapter gridAdapter;
    /**
     * Points at whichever of listAdapter or gridAdapter is attached. Both are created lazily and
     * kept, so switching modes back and forth reuses the same instance.
     */
    private BookshelfAdapter currentAdapter;
    private ScrollHelper scrollHelper;

    private boolean verguidFlag = false;
    boolean updateCircleVisible = false;
    /**
     * Number of onResume calls to skip before the header refresh runs; onCreate sets it to 2.
     */
    private int resumeCountdown = 2;

    private UIDragView dragView = null;
    HeaderHelper headerHelper = null;
    LinearLayout headerLayout;

    View backButton;
    View updateCircle;
    Button editCompleteButton;
    TextView middleTitle;

    private View bookstoreButton;
    View personButton;

    /**
     * True when the list is scrolled fully to the top or has fewer than 2 items; setEditMode uses
     * it to restore position 0 or 1.
     */
    boolean firstItemVisible = true;

    protected Handler handler2 = new ShelfHandler(this);

    private AdapterListener adapterListener = new AdapterListenerImpl(this);
    private AdapterCallback adapterCallback = new AdapterCallbackImpl(this);

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // When the stored version differs from R.string.version, the version tip is turned off,
        // the new version is saved and the inherited needsRefresh flag is set; otherwise the shelf
        // is refreshed directly.
        if (!VersionChecker.isSameVersion(getString(R.string.version))) {
            SettingContent.getInstance().setVersionTipEnabled(false);
            VersionChecker.saveVersion(this, getString(R.string.version));
            needsRefresh = true;
        } else {
            BookshelfHelper.refresh();
        }
        // Falls back to false when the intent has no extras at all.
        verguidFlag = getIntent().getExtras() != null ? getIntent().getExtras().getBoolean("code_verguid", false) : false;

        // Must come before setContentView, because Android rejects window features requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_new_bookshelf);
        disableFlingExit();

        dragView = (UIDragView) findViewById(R.id.bookshlef_drag_view);
        dragView.setContentView(this);
        dragView.setTopView(R.id.booklist_header_view);
        // Converts 300 dp to pixels, rounding to nearest: density 2.0 gives 600.5, truncated to
        // 600; density 1.5 gives 450.5, which becomes 450.
        dragView.setTopHeight((int) (300 * (getResources().getDisplayMetrics().density) + 0.5f));

        updateCircle = findViewById(R.id.bookshelf_update_circle);
        personButton = findViewById(R.id.bookshelf_person_btn);
        bookstoreButton = findViewById(R.id.bookshelf_bookstore_btn);
        backButton = findViewById(R.id.bookshelf_back_btn);
        editCompleteButton = (Button) findViewById(R.id.bookshelf_edit_complete_button);
        middleTitle = (TextView) findViewById(R.id.bookshelf_middle_title);

        shelfList = (ListView) findViewById(R.id.book_shelf_list);
        headerHelper = new HeaderHelper(this, verguidFlag);
        headerLayout = (LinearLayout) headerHelper.createHeaderView(this);
        // The header is added before refreshAdapter calls setAdapter, since older Android versions
        // refuse addHeaderView once an adapter is set.
        shelfList.addHeaderView(headerLayout);

        scrollHelper = new ScrollHelper(shelfList, headerLayout);
        scrollHelper.init();

        // Runs after headerHelper exists: both adapters take it, and the wiring below is skipped
        // while it is null.
        refreshAdapter();

        personButton.setOnClickListener(this);
        bookstoreButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        editCompleteButton.setOnClickListener(this);

        resumeCountdown = 2;

        handler2.sendEmptyMessage(0);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The new intent is only logged and never passed to setIntent, so getIntent keeps
        // returning the launch intent and its code_verguid extra.
        LogUtil.error("onenw intent");
    }

    @Override
    protected void onResume() {

        super.onResume();

        // Trace with the value 2 set in onCreate: the first resume decrements it to 1, the second
        // to 0, and only the third and later resumes refresh the header and leave edit mode.
        if (resumeCountdown == 0) {
            if (headerHelper != null) {
                headerHelper.refresh();
            }
            // Also re-runs refreshAdapter through setEditMode, so a display-mode change is picked
            // up on return.
            setEditMode(false);
        }

        if (resumeCountdown > 0) {
            resumeCountdown--;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // An open panel is closed before leaving, and the scroll state is recorded so that the top
        // position is known on return.
        if (isPanelOpen()) {
            currentAdapter.closePanel();
        }
        updateScrollState(headerHelper.isActive());
    }

    private void refreshAdapter() {
        // Mode 1 selects the grid; any other value selects the list.
        if (AppSettings.getInstance().getShelfDisplayMode() == 1) { // Grid view
            if (gridAdapter == null) {
                gridAdapter = new GridAdapter(this, headerHelper);
            }
            if (currentAdapter != gridAdapter) {
                currentAdapter = gridAdapter;
            }
            // The top divider is hidden in grid mode and shown in list mode.
            findViewById(R.id.bookshelf_top_divider).setVisibility(View.GONE);
        } else {  // List view
            if (listAdapter == null) {
                listAdapter = new ListAdapter2(this, headerHelper);
            }
            // When switching to the list, the panel on the previous adapter is closed first so it
            // does not stay open while detached.
            if (currentAdapter != listAdapter) {
                closeAdapterPanel();
                currentAdapter = listAdapter;
            }
            findViewById(R.id.bookshelf_top_divider).setVisibility(View.VISIBLE);
        }
        // After onDestroy nulls headerHelper, nothing is rewired or attached.
        if (headerHelper != null) {
            updateScrollState(headerHelper.isActive());
            currentAdapter.setAdapterCallback(adapterCallback);
            currentAdapter.setAdapterListener(adapterListener);
            // setAdapter resets the list, so it is called only when a different adapter must be
            // shown.
            if (shelfList.getAdapter() == null || shelfList.getAdapter() != currentAdapter) {
                shelfList.setAdapter(currentAdapter);
            }
        }
    }

    /**
     * Does nothing unless the header is active and the inherited isEnable flag is set.
     */
    void updateScrollState(boolean active) {

        if (active && isEnable) {
            if (currentAdapter.getCount() < 2) {
                firstItemVisible = true;
            } else {
                // At the top means the header row at position 0 is shown with its top edge at 0,
                // or no child is laid out yet.
                if (shelfList.getFirstVisiblePosition() == 0 && (shelfList.getChildAt(0) == null || shelfList.getChildAt(0).getTop() == 0)) {
                    firstItemVisible = true;
                } else {
                    firstItemVisible = false;
                }
            }
            // A value of -1 means no rows are on screen, so the visible range cannot be judged
            // yet.
            if (shelfList.getLastVisiblePosition() != -1) { // 当前显示的item为0的情况不需要设置scroll helper
                // Scrolling is turned off when every row fits from the top. Example: count 5,
                // first visible 0, last visible 4 and top 0 gives not scrollable.
                if (currentAdapter.getCount() < 2 || (shelfList.getFirstVisiblePosition() == 0 && shelfList.getLastVisiblePosition() == (shelfList.getCount() - 1) && shelfList.getChildAt(0).getTop() == 0)) {
                    scrollHelper.setScrollable(false);
                } else {
                    scrollHelper.setScrollable(true);
                }
            } else if (currentAdapter.getCount() != 0) {
                // 避免滚动条未设置,稍后重试
                handler2.sendEmptyMessageDelayed(3, 500);
            }

        }

    }

    /**
     * 把头部每个子视图的高度设为 height
     */
    void setHeaderChildHeight(int height) {
        // Children with no layout params get MATCH_PARENT width params; all direct children then
        // receive the same height.
        ViewGroup header = headerLayout;
        if (header != null) {
            for (int i = 0; i < header.getChildCount(); i++) {
                View child = header.getChildAt(i);
                ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
                if (layoutParams == null) {
                    layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                }
                layoutParams.height = height;
                child.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Cases fall through on purpose. When a panel is open, a person or bookstore tap skips its
        // break and reaches the edit-complete case, so the tap closes the panel instead of
        // dispatching.
        switch (v.getId()) {
            case R.id.bookshelf_person_btn:
                if (!isPanelOpen()) {
                    dispatchGroupAction(0);
                    break;
                }
            case R.id.bookshelf_bookstore_btn:
                if (!isPanelOpen()) {
                    dispatchGroupAction(2);
                    break;
                }
            case R.id.bookshelf_edit_complete_button:
                //退出编辑模式.
                closeAdapterPanel();
                break;
            case R.id.bookshelf_back_btn:
                closeAdapterPanel();
                break;
        }
    }

    private void closeAdapterPanel() {
        if (currentAdapter != null) {
            currentAdapter.closePanel();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the event only for back when an adapter exists and closePanel returns false.
        // closePanel is called only for back. Any other result returns false without calling
        // super.onKeyDown.
        return keyCode == KeyEvent.KEYCODE_BACK && currentAdapter != null && !currentAdapter.closePanel();
    }

    private boolean isPanelOpen() {
        return currentAdapter != null && currentAdapter.isPanelOpen();
    }

    /**
     * 设置书架上的编辑模式
     */
    @Override
    public final void setEditMode(boolean checkBoxVisible) {
        // Any exception is swallowed, including one thrown by refreshAdapter itself.
        try {
            //当书架在编辑时,切换adapter,直接设置新的adapter 为编辑状态
            refreshAdapter();
            if (null != currentAdapter) {
                currentAdapter.setEditMode(checkBoxVisible);
                // Re-checks scroll state after the list has relaid out in the new mode.
                handler2.sendEmptyMessageDelayed(3, 500);
                // 设置滚动条位置
                if (currentAdapter.getCount() > 2) {
                    if (firstItemVisible) {
                        shelfList.setSelection(0);
                    } else {
                        shelfList.setSelection(1);
                    }
                }
            }
        } catch (Exception e) {
            //防止第一次进入书架时,adapter未初始化,发生空指针异常
        }
    }

    @Override
    public final void onShelfHidden() {
        if (headerHelper != null) {
            headerHelper.onHidden();
        }
    }

    @Override
    public final void refreshBooks() {
        if (currentAdapter != null) {
            currentAdapter.refreshBooks();
        }
    }

    @Override
    public final void onCoverLoaded(boolean isVisible, Bitmap cover, boolean showBorder) {
        if (updateCircle != null) {
            updateCircle.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
            // The flag mirrors the circle's visibility and is set only when the circle view
            // exists.
            updateCircleVisible = isVisible;
        }
    }

    @Override
    public final void onShelfVisible() {
        // A new handler is created on each call and refreshes 50 ms later.
        new ShelfRefreshHandler(this).sendEmptyMessageDelayed(0, 50);
    }

    @Override
    protected void onDestroy() {
        BookshelfManager.getInstance(this).release();
        // headerHelper is nulled after release, so the null guards in onResume and refreshAdapter
        // skip it from then on.
        headerHelper.release();
        headerHelper = null;
        super.onDestroy();
    }

    @Override
    public final void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public final boolean isDragAllowed() {
        // Dragging is allowed only while the header row is the first visible position.
        return shelfList.getFirstVisiblePosition() == 0;
    }

    @Override
    public View getIgnoredView() {
        return findViewById(R.id.container);
    }

}
