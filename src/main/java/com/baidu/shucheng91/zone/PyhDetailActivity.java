/*
 * Shows a detail page built by a StyleLayout from the "code_visit_url" extra, with the device IMEI
 * appended. Inside a ShuCheng activity group it inflates its own layout and routes findViewById
 * through rootView; otherwise it sets the layout as its content view. onCreate creates the style
 * builder, data and drawable pullovers and drawable observer. initViews hands these to the
 * StyleLayout, and onDestroy releases each one and nulls it. A destroyed flag, checked under the
 * same lock as initViews, stops a late initViews from running after destruction. The static
 * helpers read loaded form data to fill the top header area and the share data behind the share
 * button.
 */
package com.baidu.shucheng91.zone;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.netprotocol.FormEntity;
import com.baidu.netprotocol.NdDataConst;
import com.baidu.netprotocol.NdStyleFormData;
import com.baidu.shucheng.R;
import com.baidu.shucheng91.ActivityGroupHelper;
import com.baidu.shucheng91.ApplicationInit;
import com.baidu.shucheng91.common.ImageSize;
import com.baidu.shucheng.ui.common.ToastUtil;
import com.baidu.shucheng91.common.data.DataPullover;
import com.baidu.shucheng91.common.data.DrawablePullover;
import com.baidu.shucheng91.setting.SettingContent;
import com.baidu.shucheng91.util.DensityUtil;
import com.baidu.shucheng91.util.skin.SkinManager;
import com.baidu.shucheng91.util.skin.SkinElement;
import com.baidu.shucheng91.share.ShareMenuActivity;
import com.baidu.shucheng91.share.common.ShareData;
import com.baidu.shucheng91.zone.ndaction.ActionContext;
import com.baidu.shucheng91.zone.ndaction.NdActionDispatcher;
import com.baidu.shucheng91.zone.sessionmanage.SessionManager;
import com.baidu.shucheng91.zone.style.StyleDrawableObserver;
import com.baidu.shucheng91.zone.style.StyleViewBuilder;
import com.baidu.shucheng91.zone.style.view.OnStyleClickListener;
import com.baidu.shucheng91.zone.style.view.StyleLayout;
import com.baidu.shucheng91.zone.style.view.StyleLayoutListener;
import com.nd.android.pandareaderlib.parser.ndb.NdbDocument;

/**
 * Handles clicks from the back and share buttons itself. Many fields are package-private, so other
 * classes in this package can read and set them.
 */
public class PyhDetailActivity extends BaseStyleActivity implements
        View.OnClickListener {
    /**
     * Width from ImageSize minus 30 dp converted to pixels. If that conversion gives 60, a
     * 720-wide screen leaves 660.
     */
    int contentWidth;
    
    StyleViewBuilder styleViewBuilder;
    
    private DataPullover dataPullover;
    
    DrawablePullover drawablePullover;
    
    ViewGroup rootView;
    private String visitUrl;
    /**
     * Set under the object lock in onDestroy and read under it in initViews.
     */
    private boolean destroyed;
    
    boolean fromUserGrade;
    String backGroundHref;
    /**
     * Set by markHintPending; the next onResume shows the gift hint once and clears the flag.
     */
    private boolean pendingHint = false;
    StyleDrawableObserver styleDrawableObserver;
    String pageTitle;
    
    StyleLayout styleLayout;
    
    public String getBackGroundHref() {
        return backGroundHref;
    }
    
    public final void markHintPending() {
        pendingHint = true;
    }
    
    private ImageButton backButton;
    private TextView titleView;
    TextView shareButton;
    
    private ActionContextBuilder ndActionDispatcher = null;
    
    // 分享数据
    ShareData shareData;
    /**
     * Receives the delayed message sent from onCreate when the page starts with an animation.
     */
    Handler handler = new DetailHandler(this);
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        
        super.onCreate(savedInstanceState);
        // Finishing here doesn't stop the rest of onCreate, which still runs.
        if (getIntent().getBooleanExtra("param_key_from_usergrade", false)) {
            if (!SessionManager.isLoggedIn()) {
                finish();
            }
        }
        
        ndActionDispatcher = new ActionContextBuilder(this);
        
        // Inside the activity group the layout is only inflated, not set as the content view, so
        // rootView holds it for the group to show.
        if (isInShuChengActivityGroup()) {
            rootView = (ViewGroup) View.inflate(this,
                    R.layout.layout_pyh_detail, null);
        } else {
            setContentView(R.layout.layout_pyh_detail);
            rootView = (ViewGroup) findViewById(R.id.root_view_id);
        }
        destroyed = false;
        styleViewBuilder = new StyleViewBuilder();
        dataPullover = new DataPullover();
        drawablePullover = new DrawablePullover();
        styleDrawableObserver = StyleDrawableObserver.getInstance();
        // Uses the pixel value from dipToPx, so the 30 dp margin scales with screen density.
        contentWidth = ImageSize.getInstance().width
                - DensityUtil.dipToPx(30.0F);
        // The shared static builder state is pointed at this page's data pullover.
        StyleViewBuilder.init(dataPullover, null);
        visitUrl = getIntent().getStringExtra("code_visit_url");
        if (!TextUtils.isEmpty(visitUrl)) {
            // The IMEI goes on only when a URL was given. It is joined with "&", so the URL is
            // expected to already carry a query.
            visitUrl = visitUrl + "&imei="
                    + NdbDocument.getImei(ApplicationInit.appContext);
        }
        pageTitle = getIntent().getStringExtra("param_key_title");
        fromUserGrade = getIntent().getBooleanExtra("param_key_from_usergrade",
                false);
        if (getIntent().getBooleanExtra("start_with_animation", false)) {
            // With an animation, setup waits for message 0 after 250 ms instead of running
            // initViews now.
            handler.sendEmptyMessageDelayed(0, 250);
        } else {
            initViews();
        }
    }
    
    public final void initViews() {
        // Shares the lock with onDestroy: once destroyed is set, or without a rootView, nothing is
        // set up.
        synchronized (this) {
            if (!destroyed && rootView != null) {
                backButton = (ImageButton) rootView.findViewById(R.id.back);
                backButton.setOnClickListener(this);
                
                titleView = (TextView) rootView.findViewById(R.id.style_title);
                updateTitle();
                
                shareButton = (TextView) rootView
                        .findViewById(R.id.right_view);
                shareButton
                        .setBackgroundResource(R.drawable.btn_pyh_share_selector);
                shareButton.setOnClickListener(this);
                // The share button starts disabled.
                shareButton.setEnabled(false);
                
                styleLayout = (StyleLayout) rootView
                        .findViewById(R.id.style_content);
                // Listeners, pullovers, builder and observer are attached before loadUrl, so the
                // load below uses them.
                styleLayout.addStyleLayoutListener(styleLayoutListener);
                styleLayout.setDrawablePullover(drawablePullover);
                styleLayout.setStyleViewBuilder(styleViewBuilder);
                styleLayout.setDataPullover(dataPullover);
                styleLayout.setStyleDrawableObserver(styleDrawableObserver);
                styleLayout.setFristStyleViewTopPandding(DensityUtil.dipToPx(14.0F));
                styleLayout.setOnStyleClickListener(styleClickListener);
                styleLayout.loadUrl(visitUrl);
                // Records the night setting the page was drawn in; onNewIntent compares against it
                // through canRestore.
                shownNightMode = hasHistory();
                SkinManager.getInstance().applySkin(styleLayout);
            }
        }
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public View findViewById(int id) {
        // Within the group the views live in rootView and not in the window's content, so lookups
        // go there.
        if (isInShuChengActivityGroup() && rootView != null) {
            return rootView.findViewById(id);
        } else {
            return super.findViewById(id);
        }
    }
    
    public ActionContext getNdActionHandler() {
        // Built in onCreate, so this is only valid after onCreate.
        return ndActionDispatcher.getHandler();
    }
    
    /**
     * Instance initializers run at construction, before onCreate, so these listeners exist when
     * initViews attaches them.
     */
    private StyleLayoutListener styleLayoutListener = new DetailStyleLayoutListener(
            this);
    
    private OnStyleClickListener styleClickListener = new StyleItemClickListener(
            this);
    
    @Override
    public boolean onFlingExitExcute() {
        finish();
        return true;
    }
    
    @Override
    public void onSkinChanged(boolean forceUpdate) {
        // Re-applies text skins to the header titles, then the skin for SkinElement across the
        // whole rootView.
        notifySkinChanged();
        SkinManager.getInstance().applyTextSkin(findViewById(R.id.leftTitle), false);
        SkinManager.getInstance().applyTextSkin(findViewById(R.id.rightTitle), false);
        SkinManager.getInstance()
                .applySkin(SkinElement.class, rootView);
    }
    
    @Override
    public final void updateStyleState(boolean is, boolean nightMode,
            boolean useSystemBrightness) {
        super.updateStyleState(is, nightMode, useSystemBrightness);
        if (styleLayout != null) {
            // Passes the new night and brightness setting on to the loaded content; before
            // initViews there is nothing to update.
            styleLayout.applySetting(nightMode, useSystemBrightness);
        }
    }
    
    @Override
    public final void refresh() {
        super.refresh();
        if (styleLayout != null) {
            styleLayout.refresh();
        }
    }
    
    @Override
    protected void onResume() {
        // Refreshes the action context each time the page comes back.
        ndActionDispatcher.refresh();
        if(pendingHint) {
            // The hint is shown at the bottom with a 130 dp offset passed to showWithParams.
            ToastUtil
            .showWithParams(
                    getString(R.string.send_gift_hint),
                    android.view.Gravity.BOTTOM, 0,
                    DensityUtil.dipToPx(130.0F),
                    0, 0, 1);
            pendingHint = false;
        }
        super.onResume();
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ndActionDispatcher.refresh();
        // setIntent makes the getIntent call below return the new intent rather than the first
        // one.
        setIntent(intent);
        String url = getIntent().getStringExtra("code_visit_url");
        boolean hasHistory = hasHistory();
        if (!TextUtils.isEmpty(url)) {
            if (styleLayout != null) {
                // A new URL is loaded as given, without the IMEI suffix added in onCreate.
                styleLayout.loadUrl(url);
            }
        } else {
            // With no URL, a change in night mode since drawing redraws the page. Example: drawn
            // in day (false) and now night (true) leads to restore. Otherwise the history state
            // saved in onPause is put back.
            if (canRestore(hasHistory)) {
                restore(hasHistory);
            } else {
                if (styleLayout != null) {
                    styleLayout.setHistoryState(historyState);
                }
            }
        }
    }
    
    @Override
    public void finish() {
        // In the group with nothing to go back to, it removes itself and shows BookStoreActivity
        // instead of finishing; otherwise it finishes through super.finish(true).
        if (!ActivityGroupHelper.canGoBack(this) && isInShuChengActivityGroup()) {
            ActivityGroupHelper.removeActivity(this);
            ActivityGroupHelper.showActivity(this,
                    BookStoreActivity.class);
        } else {
            super.finish(true);
        }
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        if (styleLayout != null) {
            // Saves the scroll and history state for onNewIntent to restore.
            historyState = styleLayout.getHistoryState();
        }
    }
    
    @Override
    protected void onDestroy() {
        synchronized (this) {
            // Set under the lock so a pending initViews sees it and skips setup.
            destroyed = true;
        }
        if (styleLayout != null) {
            styleLayout.destroy();
        }
        if (styleViewBuilder != null) {
            // Each helper is released and then nulled, so later calls such as loadCover see null
            // and do nothing.
            styleViewBuilder.destroy();
            styleViewBuilder = null;
        }
        if (dataPullover != null) {
            dataPullover.release();
            dataPullover = null;
        }
        if (drawablePullover != null) {
            // Pending image loads are cancelled before the cache is cleared and the pullover
            // destroyed.
            drawablePullover.cancelAll();
            drawablePullover.clearCache();
            drawablePullover.destroy();
            drawablePullover = null;
        }
        if (styleDrawableObserver != null) {
            styleDrawableObserver.release();
            styleDrawableObserver = null;
        }
        super.onDestroy();
    }
    
    @Override
    public View getRootView() {
        return rootView;
    }
    
    StyleLayout.HistoryState historyState;
    private Boolean shownNightMode;

    /** Whether the page is to show the night look now. */
    private boolean hasHistory() {
        return SettingContent.getInstance().isNightMode();
    }

    /** True when the look changed since the page was drawn. */
    private boolean canRestore(boolean nightMode) {
        // Before initViews records a value, shownNightMode is null and this gives false.
        return shownNightMode != null && shownNightMode != nightMode;
    }

    /** Draws the page again in the look now set. */
    private void restore(boolean nightMode) {
        // The new mode is recorded first, so a later intent with the same mode doesn't redraw
        // again.
        shownNightMode = nightMode;
        if (styleLayout != null) {
            styleLayout.applySetting(false, true);
        }
    }

    public StyleLayout getStyleLayout() {
        return styleLayout;
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always finishes and consumes the key; other keys go to super.
        boolean consumed = false;
        
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                consumed = true;
                break;
        }
        return consumed || super.onKeyDown(keyCode, event);
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.right_view:
                // Share opens only once shareData exists; it is passed as a Serializable under
                // "shareData".
                if (shareData != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(
                            "shareData", shareData);
                    Intent intent = new Intent(this,
                            ShareMenuActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
        }
        
    }
    
    final void updateTitle() {
        // Before initViews titleView is null and this does nothing.
        if (titleView != null) {
            titleView.setText(pageTitle);
            SkinManager.getInstance().applyTextSkin(titleView, false);
        }
    }
    
    /**
     * 根据 WIN_MIX 表单显示顶部推荐区域，没有可显示的内容时隐藏
     */
    static void showHeaderForm(PyhDetailActivity activity, NdStyleFormData data) {
        // The header stays hidden unless a StyleForm4 with showType 1 is found in a non-empty
        // WIN_MIX form.
        boolean hideHeader = true;
        if (data != null && data.formList != null && !data.formList.isEmpty()) {
            for (FormEntity formItem : data.formList) {
                if (formItem != null && formItem.style == NdDataConst.FormStyle.WIN_MIX
                        && formItem.dataItemList != null
                        && !formItem.dataItemList.isEmpty()) {
                    int count = formItem.dataItemList.size();
                    for (int i = 0; i < count; i++) {
                        FormEntity.StyleForm styleForm = formItem.dataItemList.get(i);
                        if (styleForm instanceof FormEntity.StyleForm4) {
                            FormEntity.StyleForm4 s4 = (FormEntity.StyleForm4) styleForm;
                            if (s4.showType == 1) {
                                // Kept for resetPage, which dispatches this href.
                                activity.backGroundHref = s4.backGroundHref;
                                FrameLayout header = (FrameLayout) activity.findViewById(R.id.style4);
                                if (header != null) {
                                    header.setVisibility(View.VISIBLE);
                                }
                                // A non-empty rightImg picks the right-image layout; otherwise the
                                // left-image layout is used.
                                if (!TextUtils.isEmpty(s4.rightImg)) {
                                    // 右侧图片样式
                                    RelativeLayout rightLayout = (RelativeLayout) activity
                                            .findViewById(R.id.isRightImg);
                                    if (rightLayout != null) {
                                        rightLayout.setVisibility(View.VISIBLE);
                                        rightLayout.setOnClickListener(new HeaderClickListener(activity, s4.href));
                                    }
                                    activity.setTitleTextAsync(R.id.rightTitle, s4.title, true);
                                    activity.setTitleTextAsync(R.id.rightSubTitle, s4.introduce, false);
                                    int imgType = s4.imgType;
                                    String rightImg = s4.rightImg;
                                    if (!TextUtils.isEmpty(rightImg)) {
                                        ImageView cover = null;
                                        // imgType 0 is a 53x71 dp book cover, 1 a 53x53 dp app
                                        // icon with fixed width tried, and 2 a 71x53 dp news
                                        // image. Any other value loads no cover.
                                        if (imgType == 0) {
                                            cover = (ImageView) activity.findViewById(R.id.right_book_cover);
                                            activity.loadCover(cover, rightImg, DensityUtil.dipToPx(53.0F),
                                                    DensityUtil.dipToPx(71.0F), false);
                                        } else if (imgType == 1) {
                                            cover = (ImageView) activity.findViewById(R.id.right_app_cover);
                                            activity.loadCover(cover, rightImg, DensityUtil.dipToPx(53.0F),
                                                    DensityUtil.dipToPx(53.0F), true);
                                        } else if (imgType == 2) {
                                            cover = (ImageView) activity.findViewById(R.id.right_news_cover);
                                            activity.loadCover(cover, rightImg, DensityUtil.dipToPx(71.0F),
                                                    DensityUtil.dipToPx(53.0F), false);
                                        }
                                        if (cover != null) {
                                            cover.setVisibility(View.VISIBLE);
                                        }
                                    }
                                } else {
                                    // 左侧图片样式
                                    LinearLayout leftLayout = (LinearLayout) activity
                                            .findViewById(R.id.isLeftImg);
                                    if (leftLayout != null) {
                                        leftLayout.setVisibility(View.VISIBLE);
                                        leftLayout.setOnClickListener(new HeaderClickListener(activity, s4.href));
                                    }
                                    activity.setTitleTextAsync(R.id.leftTitle, s4.title, true);
                                    activity.setTitleTextAsync(R.id.leftSubTitle, s4.introduce, false);
                                    String star = s4.star;
                                    RatingBar ratingBar = (RatingBar) activity.findViewById(R.id.leftStar);
                                    if (!TextUtils.isEmpty(star) && ratingBar != null) {
                                        // The star text is parsed as a float; text that isn't a
                                        // number throws NumberFormatException.
                                        ratingBar.setRating(Float.parseFloat(star));
                                        ratingBar.setVisibility(View.VISIBLE);
                                    }
                                    int imgType = s4.imgType;
                                    String img = s4.img;
                                    if (!TextUtils.isEmpty(img)) {
                                        activity.findViewById(R.id.leftImg).setVisibility(View.VISIBLE);
                                        ImageView cover = null;
                                        if (imgType == 0) {
                                            cover = (ImageView) activity.findViewById(R.id.left_book_cover);
                                            activity.loadCover(cover, img, DensityUtil.dipToPx(53.0F),
                                                    DensityUtil.dipToPx(71.0F), false);
                                        } else if (imgType == 1) {
                                            cover = (ImageView) activity.findViewById(R.id.left_app_cover);
                                            activity.loadCover(cover, img, DensityUtil.dipToPx(53.0F),
                                                    DensityUtil.dipToPx(53.0F), true);
                                        } else if (imgType == 2) {
                                            cover = (ImageView) activity.findViewById(R.id.left_news_cover);
                                            activity.loadCover(cover, img, DensityUtil.dipToPx(71.0F),
                                                    DensityUtil.dipToPx(53.0F), false);
                                        }
                                        if (cover != null) {
                                            cover.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                                if (!TextUtils.isEmpty(s4.rightImgText)) {
                                    TextView rightImgText = (TextView) activity.findViewById(R.id.rightImgText);
                                    if (rightImgText != null) {
                                        rightImgText.setVisibility(View.VISIBLE);
                                        rightImgText.setText(s4.rightImgText);
                                    }
                                }
                                hideHeader = false;
                                // Leaves only the inner loop; later WIN_MIX forms are still
                                // scanned and can fill the header again.
                                break;
                            }
                        }
                    }
                }
            }
        }
        FrameLayout header = (FrameLayout) activity.findViewById(R.id.style4);
        // Hidden only when no qualifying item was found; a shown header is left as it is.
        if (header != null && hideHeader) {
            header.setVisibility(View.GONE);
        }
    }
    
    /**
     * Sets the text off the calling thread through TitleSetTask; an empty title or a missing view
     * does nothing.
     */
    private void setTitleTextAsync(int viewId, String title, boolean autoFit) {
        TextView view = (TextView) findViewById(viewId);
        if (!TextUtils.isEmpty(title) && view != null) {
            (new TitleSetTask(this, title, view, autoFit))
                    .execute(new Void[0]);
        } 
    }
    
    /**
     * The size parameters shadow the field contentWidth and are passed to the callback with
     * tryFixedWidth. After onDestroy the pullover is null and no load starts.
     */
    final void loadCover(ImageView imageView, String url, int contentWidth,
            int contentHeight, boolean tryFixedWidth) {

        if (drawablePullover != null) {
            drawablePullover.pullDrawable(url, 0, new PyhCoverCallback(this,
                    imageView, contentWidth, contentHeight, tryFixedWidth));
        }
    }
    
    public final void resetPage() {
        // Dispatches the header's background href, hides the right image text and then re-applies
        // style state with night off and system brightness on.
        NdActionDispatcher.getInstance(this).dispatch(null, backGroundHref, null, null, true);
        ((TextView) findViewById(R.id.rightImgText)).setVisibility(View.GONE);
        updateStyleState(false, true, true);
    }

    public final boolean isRightImageHidden() {
        // True only for GONE; VISIBLE or INVISIBLE give false.
        return ((TextView) findViewById(R.id.rightImgText))
                .getVisibility() == View.GONE ? true : false;
    }
    
    /**
     * 从 PYH_CONTENT 表单生成分享数据
     */
    static void buildShareData(PyhDetailActivity activity, NdStyleFormData data) {
        // Takes the first StyleForm17 in each non-empty PYH_CONTENT form, and a later such form
        // replaces the earlier share data.
        if (data != null && data.formList != null && !data.formList.isEmpty()) {
            for (FormEntity formItem : data.formList) {
                if (formItem != null && formItem.style == NdDataConst.FormStyle.PYH_CONTENT
                        && formItem.dataItemList != null
                        && !formItem.dataItemList.isEmpty()) {
                    int count = formItem.dataItemList.size();
                    for (int i = 0; i < count; i++) {
                        FormEntity.StyleForm styleForm = formItem.dataItemList.get(i);
                        if (styleForm instanceof FormEntity.StyleForm17) {
                            FormEntity.StyleForm17 s17 = (FormEntity.StyleForm17) styleForm;
                            activity.shareData = new ShareData();
                            activity.shareData.setLocalImage(false);
                            activity.shareData.initDefault();
                            activity.shareData.setTitle(s17.title);
                            activity.shareData.setUrl(s17.href);
                            // The description is the pyh_share_content string filled with the menu
                            // title and the item title.
                            activity.shareData.setDescription(activity.getResources()
                                    .getString(R.string.pyh_share_content, s17.menuTitle, s17.title));
                            activity.shareData.setImageUrl(s17.img);
                            activity.shareData.setUrl(s17.href);
                            break;
                        }
                    }
                }
            }
        }
    }
}
