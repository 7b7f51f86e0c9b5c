/*
 * Shows a personal center page: a header with avatar, name and account panels, a grid of function
 * entries two per row, a sign button and a login panel. onCreate builds all views and calls
 * resetLayout. If a session exists, it feeds any cached personal data to personalCallback and then
 * pulls fresh data through dataLoader. Later refreshes come from onResume (flags set by
 * onNewIntent or markPendingRefresh), from refreshData and from results of started activities.
 * Those results also carry the avatar chain: request 11 or 12 leads to cropImage, which leads to
 * request 13. finish and onDestroy cancel outstanding work and release both loaders.
 */
package com.baidu.shucheng91.bookshelf.usergrade;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.netprotocol.NdDataConst.USexy;
import com.baidu.netprotocol.NdPersonalData;
import com.baidu.netprotocol.NdSignData;
import com.baidu.shucheng.R;
import com.baidu.shucheng91.ActivityType;
import com.baidu.shucheng91.BaseActivity;
import com.baidu.shucheng91.PageStatistics;
import com.baidu.shucheng91.bookshelf.BookshelfHelper;
import com.baidu.shucheng91.common.ActivityStack;
import com.baidu.shucheng91.common.BitmapUtil;
import com.baidu.shucheng91.common.ImageSize;
import com.baidu.shucheng91.common.StatusBarUtil;
import com.baidu.shucheng91.common.ToastUtil;
import com.baidu.shucheng91.common.guide.GuideManager;
import com.baidu.shucheng91.common.guide.GuideType;
import com.baidu.shucheng91.common.data.DataPullover;
import com.baidu.shucheng91.common.data.DataType;
import com.baidu.shucheng91.common.data.DrawablePullover;
import com.baidu.shucheng91.common.data.PullListener;
import com.baidu.shucheng91.common.view.HeaderRefreshListener;
import com.baidu.shucheng91.common.view.RefreshGroup;
import com.baidu.shucheng91.common.widget.dialog.CommonDialogBuilder;
import com.baidu.shucheng91.common.widget.dialog.CustomDialog;
import com.baidu.shucheng91.util.DensityUtil;
import com.baidu.shucheng91.util.skin.SkinDialogView;
import com.baidu.shucheng91.util.skin.SkinManager;
import com.baidu.shucheng91.zone.ndaction.NdActionDispatcher;
import com.baidu.shucheng91.zone.personal.MetaDetail;
import com.baidu.shucheng91.zone.personal.MetaDetailHelper;
import com.baidu.shucheng91.zone.sessionmanage.LoginInfo;
import com.baidu.shucheng91.zone.sessionmanage.SessionManager;
import com.baidu.shucheng91.zone.sessionmanage.SessionUpdater;
import com.baidu.shucheng91.zone.sessionmanage.task.LoginTask;
import com.nd.android.pandareaderlib.util.CipherUtil;
import com.nd.android.pandareaderlib.util.LogUtil;

import java.io.File;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Future;

/**
 * onActivityResult handles these request codes: loginRequestCode (1), editRequestCode (9), 11 and
 * 12 (both lead to the crop request 13), 1000 and 1101. Every result, handled or not, is passed on
 * to super after the switch.
 */
public class UserGradeActivity extends BaseActivity {

    /**
     * 跳转到编辑个人资料的requestCode
     */
    private final int editRequestCode = 9;
    /**
     * 登录的requestCode
     */
    public final int loginRequestCode = 1;
    /**
     * 个人信息的返回结果
     */
    NdPersonalData personalData = null;
    /**
     * 签到的返回结果
     */
    NdSignData signData = null;
    /**
     * 是否已经签到
     */
    boolean signedToday = false;

    /**
     * Set by markPendingRefresh and cleared in onResume, where it triggers a single refresh.
     */
    private boolean refreshRequested;

    /**
     * Set by onNewIntent, which runs before onResume for a reused instance. onResume reads and
     * clears it together with refreshRequested.
     */
    private boolean resumeFromIntent;
    /**
     * 签到按钮
     */
    private TextView signButton;

    /**
     * 数据管理器
     */
    DataPullover dataLoader;

    /**
     * 获取个人信息数据的回调
     */
    PullListener<NdPersonalData> personalCallback = new PersonalDataListener(this);

    /**
     * Holds the pull started in onCreate so that finish can cancel it if it has not completed yet.
     */
    Future<?> pendingFuture;

    boolean needReload;
    ScrollView scrollView;

    /**
     * 相机的弹出窗口
     */
    CustomDialog photoDialog;

    /**
     * 调用相机以及相册
     */
    private LinearLayout cameraOption, galleryOption;
    /**
     * Recreated for each cropped avatar and handed to UserGradeEditTask together with the rounded
     * bitmap.
     */
    private Intent cropIntent;
    /**
     * The last rounded avatar set on avatarView, from either the edit result or the crop result,
     * always scaled to avatarSize first.
     */
    Bitmap avatarBitmap;
    /**
     * 拍照保存的文件名
     */
    String photoName = null;

    /**
     * onResume sends it message 1001 with zero delay on every resume.
     */
    Handler refreshHandler = new RefreshHandler(this);

    /** 头像的尺寸 */
    ImageSize avatarSize;
    /**
     * Used in fillMetaItems for the row height limits, column padding, badge placement and the
     * scaling of URL icons.
     */
    ImageSize unselectedIcon;
    private ImageSize hintIcon;
    ImageSize editIcon;

    DrawablePullover imageLoader;

    /**
     * Entries for the two-column grid. resetLayout reloads them, and finish clears them and sets
     * the field to null.
     */
    ArrayList<NdPersonalData.Entry> metaEntries;

    /**
     * Column views keyed by entry alias and held weakly, so an entry's view can be reused across
     * fills until it is garbage collected.
     */
    private HashMap<String, Reference<View>> itemViewCache;

    /**
     * The task started by startLocalSign; finish cancels it and sets the field to null.
     */
    private AsyncTask<String, Integer, Boolean> loadTask;

    int pendingCount;

    private View detailView;

    FrameLayout pagerLayout;
    View loginLayout;

    int scrollOffset;

    LinearLayout metaLayout;
    TextView nameView;
    TextView overageView;
    TextView balanceView;
    TextView giftCoinView;
    View accountPanel;
    View giftAccount;
    ImageView avatarView;
    ImageView vipView;

    private ImageView editView;

    View namePanel;

    RefreshGroup refreshGroup;

    View bgScrollView;

    int layoutIndex;

    /**
     * Attached to refreshGroup's header and also called directly by refreshData, so a pull-down
     * gesture and a programmatic refresh both go through the same onRefresh.
     */
    private HeaderRefreshListener refreshListener = new UserGradeRefreshListener(this);

    @Override
    public ActivityType getActivityType(){
        return ActivityType.usergrade;
    }

    /**
     * The listener fields passed to views here are field initializers, which run before onCreate,
     * so they are already non-null when attached.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.usergrade_layout);

        final TextView title;
        final TextView rechargeView;

        disableFlingExit();

        dataLoader = new DataPullover();
        imageLoader = new DrawablePullover();
        needReload = false;
        // Example: a 100px default avatar on a density-2.0 screen loses 5dp (10px) from each
        // dimension and becomes 90 by 90.
        avatarSize = BitmapUtil.getImageSize(R.drawable.default_big_avatar);
        avatarSize.height -= DensityUtil.dipToPx(5f);
        avatarSize.width -= DensityUtil.dipToPx(5f);
        unselectedIcon = BitmapUtil.getImageSize(R.drawable.meta_account_unsel);
        hintIcon = BitmapUtil.getImageSize(R.drawable.bg_hint);
        editIcon = BitmapUtil.getImageSize(R.drawable.icon_user_edit);

        itemViewCache = new HashMap<String, Reference<View>>();

        refreshRequested = false;

        resumeFromIntent = false;

        View topLayout = this.findViewById(R.id.layout_top);

        // 添加上面的控件View
        title = (TextView) topLayout.findViewById(R.id.name_label);
        title.setText(R.string.usergrade_label);
        // The view with the back id is reused as the recharge button: its background and text are
        // replaced and its compound drawables are cleared.
        rechargeView = (TextView) topLayout.findViewById(R.id.common_back);
        if (null != rechargeView) {
            rechargeView.setBackgroundResource(
                    R.drawable.btn_topbar_edge_selector);
            rechargeView.setOnClickListener(clickListener);
            rechargeView.setText(R.string.usergrade_recharge);
            rechargeView.setCompoundDrawablesWithIntrinsicBounds(
                    null, null, null, null);
        }
        signButton = (TextView) topLayout.findViewById(R.id.right_view);
        signButton.setBackgroundResource(R.drawable.btn_topbar_edge_selector);
        // signedToday is still false at this point, so the sign tip is shown.
        updateSignButton(signedToday);
        signButton.setOnClickListener(clickListener);

        bgScrollView = findViewById(R.id.bg_scroll);
        bgScrollView.getViewTreeObserver().addOnGlobalLayoutListener(
                new BookmarkCallback(this));

        refreshGroup = (RefreshGroup) findViewById(R.id.refreshGroup);
        refreshGroup.setMode(3);
        refreshGroup.setHeaderImageView(R.drawable.tag_scroll_orientation_down_2);
        refreshGroup.hideErrorView();
        refreshGroup.setOnHeaderViewRefreshListener(refreshListener);
        setHeaderTextDark(false);

        scrollView = (ScrollView) findViewById(R.id.sv_more);
        scrollView.setVerticalScrollBarEnabled(false);
        scrollView.setHorizontalFadingEdgeEnabled(false);
        // Hidden here; resetLayout, called later in this method, makes it visible again.
        scrollView.setVisibility(View.INVISIBLE);

        detailView = View.inflate(this, R.layout.usergrade_detail,
                null);
        avatarView = (ImageView) detailView.findViewById(R.id.avatar);
        avatarView.setOnClickListener(clickListener);
        namePanel = detailView.findViewById(R.id.panel_name);
        namePanel.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewCallback(this));
        nameView = (TextView) namePanel.findViewById(R.id.name);
        vipView = (ImageView) namePanel.findViewById(R.id.vip);
        editView = (ImageView) namePanel.findViewById(R.id.edit);
        vipView.setOnClickListener(clickListener);
        editView.setOnClickListener(clickListener);
        accountPanel = detailView.findViewById(R.id.panel_account);
        accountPanel.setOnClickListener(clickListener);
        overageView = (TextView) detailView.findViewById(R.id.overage);
        giftAccount = detailView.findViewById(R.id.gift_account);
        giftAccount.setOnClickListener(clickListener);
        giftCoinView = (TextView) detailView.findViewById(R.id.gift_coin);
        // The detail header goes into pagerLayout and is raised above the layout's other children.
        pagerLayout = (FrameLayout) findViewById(R.id.layout_pager);
        pagerLayout.addView(detailView);
        pagerLayout.bringChildToFront(detailView);

        loginLayout = findViewById(R.id.layout_login);
        loginLayout.findViewById(R.id.login_baidu).setOnClickListener(clickListener);
        loginLayout.findViewById(R.id.login_91).setOnClickListener(clickListener);

        metaLayout = (LinearLayout) findViewById(R.id.layout_meta);

        // Starts from the arrangement with the login panel shown and the pager hidden, whether or
        // not a session exists. Showing the data is left to personalCallback.
        resetLayout();

        // Only a logged-in session loads personal data; otherwise the page stays as resetLayout
        // left it.
        if (SessionManager.isLoggedIn() && dataLoader != null) {
            if (refreshGroup != null) {
                refreshGroup.setMode(3);
            }

            // The same key is passed to both the cache lookup and the pull.
            String key = DataPullover.createKey(
                    DataType.QT, 1001, null, null,
                    NdPersonalData.class);
            NdPersonalData tmpPersonalData = dataLoader.getCachedData(
                    DataType.QT, NdPersonalData.class, key);
            // Cached data goes synchronously through the same callback as network data, so the
            // header fills before the pull returns.
            if (personalCallback != null && tmpPersonalData != null) {
                personalCallback.onPulled(1001, tmpPersonalData, null);
            }

            // needReload is set just before the test, so the pull runs even when cached data was
            // shown. The cached copy only covers the time until fresh data arrives.
            needReload = true;
            if (tmpPersonalData == null || needReload) {
                String url = MetaDetailHelper.getUrl(1001, null, null);
                pendingFuture = dataLoader.pull(
                        DataType.QT, 1001, url, NdPersonalData.class, null,
                        key, personalCallback, true);
                this.showWaiting(false, 1);
            }

        }

    }

    /**
     * Reloads the entries from MetaDetailHelper with a null argument, shows both scroll views and
     * the login panel, hides the detail pager and rebuilds the grid. It is called from onCreate,
     * from onResume when there is no session, and after a logout result.
     */
    public final void resetLayout() {
        metaEntries = MetaDetailHelper.getMetadatas(null);
        updateSignButton(signedToday);
        if (refreshGroup != null) {
            refreshGroup.hideErrorView();
            refreshGroup.setMode(0);
        }
        if (bgScrollView != null) {
            bgScrollView.setVisibility(View.VISIBLE);
        }
        if (scrollView != null) {
            scrollView.setVisibility(View.VISIBLE);
        }
        if (pagerLayout != null) {
            pagerLayout.setVisibility(View.INVISIBLE);
        }
        if (loginLayout != null) {
            loginLayout.setVisibility(View.VISIBLE);
        }
        fillMetaItems(metaLayout, metaEntries);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Both flags are copied into needRefresh and cleared before acting, so each new intent or
        // markPendingRefresh call causes exactly one refresh.
        boolean needRefresh = resumeFromIntent || refreshRequested;

        resumeFromIntent = false;
        refreshRequested = false;
        if (needRefresh) {
            // With a session, refreshData(false) shows the waiting indicator only if no personal
            // data exists yet. Without a session, the page is reset instead.
            if (SessionManager.isLoggedIn()) {
                refreshData(false);
            } else {
                resetLayout();
            }
        }
        PageStatistics.onResume(this);
        refreshHandler.sendEmptyMessageDelayed(1001, 0);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        resumeFromIntent = true;
    }

    /**
     * Defers a refresh to the next onResume, which then runs refreshData or resetLayout depending
     * on the session.
     */
    public final void markPendingRefresh() {
        refreshRequested = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        PageStatistics.onPause(this);
        // Hides the my_comment guide so it does not stay over the page while it is paused.
        GuideManager.hideGuide(GuideType.my_comment);
    }

    @Override
    protected void onDestroy() {
        // finish normally destroys dataLoader and sets it to null first, so this check prevents a
        // second destroy. imageLoader is only cancelled in finish and is fully released here.
        if (dataLoader != null) {
            dataLoader.destroy();
            dataLoader = null;
        }
        if (null != imageLoader) {
            imageLoader.clearCache();
            imageLoader.cancelAll();
            imageLoader.destroy();
            imageLoader = null;
        }
        super.onDestroy();
        System.gc();
    }

    @Override
    public void finish() {
        // Cancels work as soon as the activity starts finishing instead of waiting for onDestroy.
        // It cancels the initial pull (only if not done), the local sign task, all dataLoader
        // requests and the image pulls. metaEntries becomes null, so code that runs afterwards
        // must tolerate a null list.
        super.finish();
        hideWaiting();
        if (pendingFuture != null) {
            if (!pendingFuture.isDone()) {
                pendingFuture.cancel(true);
            }
        }
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
        if (null != dataLoader) {
            dataLoader.cancelAll();
            dataLoader.destroy();
            dataLoader = null;
        }
        if (null != metaEntries) {
            metaEntries.clear();
            metaEntries = null;
        }
        if (null != imageLoader) {
            imageLoader.cancelAll();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For back, the activity finishes only when isInShuChengActivityGroup() is false. It then
        // returns false without calling super, so the base class's back handling is not run from
        // here; other keys go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isInShuChengActivityGroup()) {
                finish();
            }
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case loginRequestCode:
                if (resultCode == RESULT_OK) {
                    try {
                        // Name and nickname both come from GetResult. The GetPassword value is
                        // encoded with CipherUtil before it is stored, and auto-login and
                        // remember-password are set to 1.
                        String name = data.getStringExtra("GetResult");
                        String encryptedPass = data
                                .getStringExtra("GetPassword");
                        String nick = name;
                        String _name = name;
                        String palm_session = CipherUtil.getInstance().encode("n7=7=7d",
                                encryptedPass);
                        LoginInfo loginInfo = new LoginInfo();
                        loginInfo.setUserName(_name);
                        loginInfo.setNickName(nick);
                        loginInfo.setPassword(palm_session);
                        loginInfo.setLoginType(1);
                        loginInfo.setAutoLogin(1);
                        loginInfo.setRememberPassword(1);
                        loginInfo.setAccountType(0);
                        loginInfo.setLoginState(0);
                        // LoginTask runs asynchronously. Exceptions thrown while building it, such
                        // as a null data intent, are only logged.
                        LoginTask task = new LoginTask(this, loginInfo, false);
                        task.execute();
                    } catch (Exception e) {
                        LogUtil.error(e);
                    }
                }
                break;
            case editRequestCode:
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    String nickName = bundle.getString("name");
                    // An empty name leaves everything unchanged. Otherwise the name updates
                    // personalData, the name view and the stored session user info.
                    if (!TextUtils.isEmpty(nickName)) {
                        if (null != personalData) {
                            personalData.nickName = (nickName);
                        }
                        nameView.setText(nickName);
                        SessionUpdater.updateUserInfo(getBaseContext(), nickName, null, null);
                    }
                    // -1 is the default when the gender extra is absent, so the gender changes
                    // only when the editor returned one.
                    int gender = bundle.getInt("gender", -1);
                    if (gender != -1) {
                        if (null != personalData) {
                            personalData.usexy = (USexy.toUSexy(gender).value);
                        }
                    }
                    // Avatar bytes are decoded, scaled to avatarSize and cut round, the same steps
                    // as the crop path.
                    byte[] arrary = bundle.getByteArray("img");
                    if (arrary != null) {
                        Bitmap bitmap = BitmapFactory.decodeByteArray(
                                arrary, 0, arrary.length);
                        Bitmap tmpBitmap = Bitmap.createScaledBitmap(
                                bitmap, avatarSize.width, avatarSize.height, true);
                        Bitmap roundBitmap = BitmapUtil.toRoundBitmap(tmpBitmap);
                        avatarView.setImageBitmap(roundBitmap);
                        avatarBitmap = roundBitmap;
                    }
                    ToastUtil.show(R.string.usergrade_edit_success);
                    // Only calls refreshData(false), so the waiting indicator appears only if
                    // personalData is null.
                    refreshData(false);
                }
                break;
            case 11:
                // A returned uri goes straight to cropImage; the result code is not checked, and
                // only a null intent is skipped.
                if (data != null) {
                    Uri uri = data.getData();
                    cropImage(uri);
                }
                break;
            case 12:
                // Rebuilds the photo path from photoName under the external storage root and crops
                // that file.
                if (resultCode == RESULT_OK && !TextUtils.isEmpty(photoName)) {
                    File picture = new File(Environment
                            .getExternalStorageDirectory(), photoName + ".jpg");
                    cropImage(Uri.fromFile(picture));
                }
                break;
            case 13:
                // Result of the crop request that cropImage starts. Because return-data was set,
                // the cropped bitmap arrives in the data extra. It is scaled, rounded, shown, and
                // passed with a fresh intent to UserGradeEditTask.
                if (data != null) {
                    setMustShowWaiting(true);
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        avatarBitmap = bundle.getParcelable("data");
                        avatarBitmap = Bitmap.createScaledBitmap(avatarBitmap,
                                avatarSize.width, avatarSize.height, true);
                        avatarBitmap = BitmapUtil.toRoundBitmap(avatarBitmap);
                        avatarView.setImageBitmap(avatarBitmap);

                        cropIntent = new Intent();
                        UserGradeEditTask userGradeEditTask = new UserGradeEditTask(
                                this, cropIntent, avatarBitmap);
                        userGradeEditTask.execute();
                    }
                }
                break;
            case 1000:
                // RESULT_OK refreshes only when the returned meta name is message and need_notify
                // is true. Result code 1 with logout true clears personalData, sets needReload and
                // resets to the login layout.
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        String metaName = data.getStringExtra("meta");
                        if (!TextUtils.isEmpty(metaName)) {
                            if (MetaDetail.Meta.valueOf(metaName) == MetaDetail.Meta.message) {
                                if (data.getBooleanExtra("need_notify", false)) {
                                    refreshData(false);
                                }
                            }
                        }
                    }
                } else if (resultCode == 1) {
                    if (data != null
                            && data.getBooleanExtra("logout", false)) {
                        needReload = true;
                        personalData = null;
                        if (refreshGroup != null) {
                            refreshGroup.setMode(0);
                        }
                        resetLayout();
                    }
                }
                break;
            case 1101:
                // Starts local sign only if a session now exists, whatever the result code.
                if (SessionManager.isLoggedIn()) {
                    startLocalSign();
                }
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSkinChanged(boolean tag) {
        super.onSkinChanged(tag);
    }

    /**
     * Does nothing while the header is already refreshing or a waiting indicator is showing, so
     * calls made during a refresh never start a second one. direct forces the waiting indicator;
     * otherwise it appears only when no personal data is loaded. Nothing happens if refreshGroup
     * is null.
     */
    public final void refreshData(boolean direct) {
        if (refreshGroup != null) {
            refreshGroup.setMode(3);
            if (!refreshGroup.isHeaderViewRefresh() && !isWaiting()) {
                if (direct || personalData == null) {
                    showWaiting(false, 1);
                }
                if (refreshListener != null) {
                    refreshListener.onRefresh();
                }
            }
        }
    }

    /**
     * 按每行两列填充功能入口
     */
    final synchronized void fillMetaItems(LinearLayout metaPanel,
                                          ArrayList<NdPersonalData.Entry> itemList) {
        // Rebuilds the grid with two entries per row. It is synchronized on the activity, so two
        // fills cannot interleave their view changes. A null panel does nothing; a null or empty
        // list leaves the panel empty.
        if (null == metaPanel) {
            return;
        }
        // Each old row's children are removed first because cached column views are added again
        // below, and a view that still has a parent cannot be added to another one.
        int count = metaPanel.getChildCount();
        if (count > 0) {
            for (int i = 0; i < count; i ++) {
                View view = metaPanel.getChildAt(i);
                if (view != null && view instanceof ViewGroup) {
                    ((ViewGroup) view).removeAllViews();
                }
            }
        }
        metaPanel.removeAllViews();
        if (null == itemList || itemList.isEmpty()) {
            return;
        }
        int size = itemList.size();
        // Rows round up: 5 entries give 3 rows, and the last row gets an empty filler column.
        int rowCount = size % 2 == 0 ? size / 2 : size / 2 + 1;
        ImageSize imageSize = unselectedIcon != null ? unselectedIcon : BitmapUtil.getImageSize(R.drawable.meta_account_unsel);
        // Divides the screen height, minus the status bar and a 230dp reserve, among the rows,
        // then clamps the result between 1.55 and 4 times the icon height. Example: a 1920px
        // screen, 60px status bar, 230dp = 690px at density 3 and 3 rows gives 390px; a 60px icon
        // caps it at 240px.
        int itemHeight = (getResources().getDisplayMetrics().heightPixels - StatusBarUtil
                .getStatusBarHeight(this) - DensityUtil.dipToPx(230f)) / rowCount;
        if (itemHeight < (int) (imageSize.height * 1.55)) {
            itemHeight = (int) (imageSize.height * 1.55);
        } else if (itemHeight > imageSize.height * 4) {
            itemHeight = imageSize.height * 4;
        }

        ImageSize unselectedImageSize = unselectedIcon != null ? unselectedIcon : BitmapUtil.getImageSize(R.drawable.meta_account_unsel);
        Paint p = new Paint();
        p.setTextSize(DensityUtil.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18));
        float width = p.measureText(getString(R.string.usergrade_sms_label));
        // hPadding centers the icon plus the text width of the usergrade_sms_label string,
        // measured at 18sp, inside a half-width column. Example: 1080px width and 200px content
        // give (540 - 200) / 2 = 170px on each side.
        int temp = (int) (width) + unselectedImageSize.width + DensityUtil.dipToPx(20);
        final int hPadding = (getResources().getDisplayMetrics().widthPixels / 2 - temp) / 2;

        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams columnParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, itemHeight, 1);
        FrameLayout.LayoutParams numParams = new FrameLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        numParams.gravity = Gravity.LEFT | Gravity.TOP;
        ImageSize tempImageSize = unselectedIcon != null ? unselectedIcon : BitmapUtil.getImageSize(R.drawable.meta_account_unsel);
        ImageSize tempHitIcon = hintIcon != null ? hintIcon : BitmapUtil.getImageSize(R.drawable.bg_hint);
        // One shared params object places every badge. Its horizontal center falls on the icon's
        // right edge and its bottom sits 4dp below the row middle, provided the badge matches the
        // hint image's size.
        numParams.leftMargin = tempImageSize.width + hPadding -
                tempHitIcon.width / 2;
        ImageSize otherHitIcon = hintIcon != null ? hintIcon : BitmapUtil.getImageSize(R.drawable.bg_hint);
        numParams.topMargin = itemHeight / 2 - otherHitIcon.height + DensityUtil.dipToPx(4f);
        NdPersonalData.Entry item;
        View columnView;
        TextView selectView;
        Drawable iconDrawable;
        Bitmap icon;
        TextView numView;
        for (int i = 0; i < rowCount; i++) {
            LinearLayout rowLayout = new LinearLayout(this);
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            for (int j = 0; j < 2; j++) {
                // pos runs 0 and 1 on row 0, then 2 and 3 on row 1. Positions past the list get an
                // empty LinearLayout, so the last left column keeps half the width.
                int pos = i * 2 + j;
                if (pos < size) {
                    item = itemList.get(pos);
                    // A cached view that is still alive skips inflation and the one-time setup of
                    // listener, title, padding and icon. Only the tag, count, badge and divider
                    // are refreshed below.
                    if (itemViewCache != null
                            && itemViewCache.get(item.alias) != null
                            && itemViewCache.get(item.alias).get() != null) {
                        columnView = itemViewCache.get(item.alias).get();
                    } else {
                        columnView = View.inflate(this,
                                R.layout.usergrade_item, null);
                        if (itemViewCache != null) {
                            itemViewCache.put(item.alias,
                                    new WeakReference<View>(columnView));
                        }
                        selectView = (TextView) columnView
                                .findViewById(R.id.selector);
                        selectView.setOnClickListener(itemClickListener);
                        selectView.setText(item.title);
                        selectView.setTextSize(18.0f);
                        selectView.setPadding(hPadding, 0, hPadding, 0);
                        // -1 means no bundled icon. The icon then comes from iconResURL: the
                        // cached drawable if present, otherwise an asynchronous pull that is given
                        // selectView.
                        if (item.iconResId != -1) {
                            selectView
                                    .setCompoundDrawablesWithIntrinsicBounds(
                                            item.iconResId, 0, 0, 0);
                            selectView
                                    .setCompoundDrawablePadding(DensityUtil.dipToPx(7f));
                        } else {
                            iconDrawable = null;
                            if (imageLoader != null) {
                                iconDrawable = imageLoader
                                        .getCachedDrawable(item.iconResURL);
                            }
                            if (iconDrawable == null && imageLoader != null) {
                                imageLoader.pullDrawable(item.iconResURL,
                                        0,
                                        new CancelClickListener(this,
                                                selectView));
                            } else {
                                // A cached drawable is cast to BitmapDrawable and rescaled to the
                                // unselected icon size.
                                icon = ((BitmapDrawable) iconDrawable)
                                        .getBitmap();
                                icon = Bitmap.createScaledBitmap(icon,
                                        unselectedIcon.width, unselectedIcon.height,
                                        true);
                                selectView
                                        .setCompoundDrawablesWithIntrinsicBounds(
                                                new BitmapDrawable(
                                                        getResources(),
                                                        icon), null,
                                                null, null);
                                selectView
                                        .setCompoundDrawablePadding(DensityUtil.dipToPx(7f));
                            }
                        }
                    }
                    selectView = (TextView) columnView
                            .findViewById(R.id.selector);
                    // The entry is set as the tag of the clickable view, even for cached views, so
                    // the tag always matches the current entry.
                    selectView.setTag(item);
                    numView = (TextView) columnView.findViewById(R.id.num);
                    numView.setText(String.valueOf(item.noCount));
                    // A zero count hides the badge but keeps its space, because INVISIBLE still
                    // takes part in layout.
                    numView.setVisibility(item.noCount == 0 ? View.INVISIBLE
                            : View.VISIBLE);
                    numView.setLayoutParams(numParams);
                    // Only left columns get the right divider: pos 0 gives (0+1)%2 = 1, so it is
                    // visible; pos 1 gives 0, so it is gone.
                    columnView.findViewById(R.id.line_right).setVisibility(
                            (pos + 1) % 2 != 0 ? View.VISIBLE : View.GONE);
                    SkinManager.getInstance().applySkin(selectView,
                            66, false);
                } else {
                    columnView = new LinearLayout(this);
                }
                rowLayout.addView(columnView, columnParams);
            }
            metaPanel.addView(rowLayout, rowParams);
        }
    }

    /**
     * 更新签到按钮
     * @param checked
     *          是否已经签到
     */
    final void updateSignButton(boolean checked) {
        // Only the sign tip depends on checked. The button always gets the same text, gift icon
        // and visibility.
        if (checked) {
            findViewById(R.id.sign_tip).setVisibility(View.GONE);
        } else {
            findViewById(R.id.sign_tip).setVisibility(View.VISIBLE);
        }
        if (signButton != null) {
            signButton.setText(R.string.usergrade_sign);
            signButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.sign_gift, 0, 0, 0);
            signButton.setVisibility(View.VISIBLE);
        }
        SkinManager.getInstance().applySkin(signButton,
                72, false);
    }

    final void setHeaderTextDark(boolean dark) {
        if (refreshGroup != null) {
            // Dark uses light gray header text, otherwise white; onCreate chooses white.
            if (dark) {
                refreshGroup
                        .setHeaderTextViewColor(getResources().getColor(
                                R.color.light_gray));
            } else {
                refreshGroup.setHeaderTextViewColor(getResources().getColor(
                        R.color.common_white));
            }
        }
    }

    static int computeScrollOffset(UserGradeActivity activity, int height) {
        // Uses integer math: with scrollOffset 95 and height 100, -95*4/19 = -20, minus 100/2 =
        // 50, gives -70.
        return -activity.scrollOffset * 4 / 19 - height / 2;
    }

    /**
     * 本地签到
     */
    final void startLocalSign() {
        // Records statistics event 50001, then stores LayerCallback2 in loadTask so finish can
        // cancel it. Request 1101 reaches this after a session check.
        PageStatistics.onEvent(this, 50001, "本地签到1（个人中心）");
        loadTask = new LayerCallback2(this);
        loadTask.execute();
    }

    static void dispatchNdAction(UserGradeActivity activity) {
        // Gets the dispatcher for this activity and runs its dispatch.
        NdActionDispatcher.getInstance(activity).dispatch();
    }

    /**
     * 刷新book列表
     */
    public static void refreshBookshelf() {
        // Static, so callers need no instance of this activity.
        BookshelfHelper.refresh();
    }

    /**
     * 依次关闭栈顶的activity，直到遇到UserGradeActivity
     */
    public static void finishOtherActivities() {
        // The loop count is the stack size read once. Each pass finishes and removes the top
        // activity until a UserGradeActivity is on top. A null top uses up a pass without removing
        // anything. Otherwise, if none is found, every counted activity is finished.
        int size = ActivityStack.getInstance().getActivityCount();
        for (int i = 0; i < size; i++) {
            ActivityStack.getInstance();
            Activity activity = ActivityStack.getTopActivity();
            if (activity != null) {
                if (activity instanceof UserGradeActivity) {
                    break;
                }
                ActivityStack.getInstance();
                ActivityStack.removeActivity(activity);
                activity.finish();
            }
        }
    }

    /**
     * 找到的activity是UserGradeActivity时刷新数据
     */
    public static void refreshIfVisible() {
        ActivityStack.getInstance();
        // Only a UserGradeActivity match is refreshed, with direct set so that the waiting
        // indicator shows.
        BaseActivity activity = (BaseActivity) ActivityStack.findActivity(new ActivityFilter());
        if (activity != null && activity instanceof UserGradeActivity) {
            ((UserGradeActivity) activity).refreshData(true);
        }
    }

    @Override
    public Dialog onCreateDialog(int id) {
        // Only id 1 builds a dialog; other ids return null. Dialog 1 is the photo source picker:
        // both options go to clickListener, cancel goes to DialogCancelListener, and touches
        // outside it do not dismiss it.
        Dialog dialog = null;
        switch (id) {
            case 1:
                View view = getLayoutInflater().inflate(R.layout.dialog_pick_photo, null);
                galleryOption = (LinearLayout) view.findViewById(R.id.ly_from_gallery);
                cameraOption = (LinearLayout) view.findViewById(R.id.ly_from_camera);
                galleryOption.setOnClickListener(clickListener);
                cameraOption.setOnClickListener(clickListener);
                photoDialog = new CommonDialogBuilder(this)
                        .setTitle(getString(R.string.usergrade_photo))
                        .setView(view)
                        .setNegativeButton(getString(R.string.cancel),
                                new DialogCancelListener(this))
                        .create();
                photoDialog.setCanceledOnTouchOutside(false);

                SkinManager.getInstance().applySkin(SkinDialogView.class, view);
                dialog = photoDialog;
                break;
        }
        return dialog;
    }

    /**
     * 裁剪图片
     * @param uri
     *          图片的uri
     */
    private void cropImage(Uri uri) {
        // Requests a square crop with 200x200 output and return-data, so the result arrives as a
        // bitmap extra under request 13. If no activity handles the crop action,
        // startActivityForResult throws and a no-gallery toast is shown.
        try {
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("crop", true);
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 200);
            intent.putExtra("outputY", 200);
            intent.putExtra("return-data", true);
            startActivityForResult(intent, 13);
        } catch (Exception e) {
            LogUtil.debug("$$$ No Gallery.");
            ToastUtil.show(R.string.tip_no_gallery);
        }
    }

    /**
     * A field initializer, so it exists before onCreate calls resetLayout, whose fillMetaItems
     * attaches it to each new column view.
     */
    private View.OnClickListener itemClickListener = new ItemClickListener(this);

    /**
     *  点击事件
     */
    View.OnClickListener clickListener = new TouchListener(this);

    /**
     * Zero for both resources removes the transition animation when this activity appears.
     */
    @Override
    protected void enterAnimation() {
        this.overridePendingTransition(0, 0);
    }

    /**
     * Zero for both resources removes the transition animation when this activity leaves.
     */
    @Override
    protected void exitAnimation() {
        this.overridePendingTransition(0, 0);
    }
}
