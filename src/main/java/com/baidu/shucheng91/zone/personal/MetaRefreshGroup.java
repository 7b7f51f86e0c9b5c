/*
 * Layers two full-size overlays over a RefreshGroup's content: an error page whose reload button
 * calls the header refresh listener, and a loading panel with a background image above a spinning
 * progress bar. The constructor builds both, so inflated children are added after them, and
 * onFinishInflate brings the overlays back to the front. showLoadingView turns pull refresh off
 * and shows the panel unless a header refresh is running. hideLoadingView turns refresh back on
 * and clears the first-load flag, so later loads show only the spinner.
 */
package com.baidu.shucheng91.zone.personal;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.baidu.shucheng.R;
import com.baidu.shucheng91.common.StatusBarUtil;
import com.baidu.shucheng91.common.BitmapUtil;
import com.baidu.shucheng91.common.view.RefreshGroup;
import com.baidu.shucheng91.util.DensityUtil;

public class MetaRefreshGroup extends RefreshGroup {
    /**
     * Chooses whether loadBg shows during loading; true until hideLoadingView first runs or
     * setFirstLoad changes it.
     */
    private boolean isFirstLoad = true;
    private LinearLayout loadingView;
    private ImageView loadBg;

    public MetaRefreshGroup(Context context) {
        this(context, null);
    }

    public MetaRefreshGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MetaRefreshGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        addErrorPage();
        this.addLoadView();
    }

    private View errorPage;

    private void addErrorPage() {
        //错误页面
        errorPage = View.inflate(getContext(), R.layout.layout_error, null);
        // Clickable so taps on the error page are consumed instead of reaching the content beneath
        // it.
        errorPage.setClickable(true);
        Button btn = (Button) errorPage.findViewById(R.id.reloadbtn);
        btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener may be unset, in which case the reload button does nothing.
                if (mOnHeaderViewRefreshListener != null) {
                    mOnHeaderViewRefreshListener.onRefresh();
                }
            }
        });
        errorPage.setVisibility(GONE);
        super.hideErrorView();
        addView(errorPage);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Null checks keep this safe if the superclass constructor triggers inflation before
        // initView has run.
        if (errorPage != null) {
            errorPage.bringToFront();
        }

        if (loadingView != null) {
            loadingView.bringToFront();
        }
    }

    public void showErrorPage() {
        if (errorPage != null) {
            errorPage.setVisibility(View.VISIBLE);
        }

    }

    public void hideErrorPage() {
        if (errorPage != null) {
            // INVISIBLE keeps the page in layout, unlike the GONE it starts with.
            errorPage.setVisibility(View.INVISIBLE);
        }
    }

    private void addLoadView() {
        int screenHeight = getResources().getDisplayMetrics().heightPixels;
        // The cast requires an Activity context; any other context type makes construction throw.
        int statusBarHeight = StatusBarUtil.getStatusBarHeight((Activity) getContext());
        int loadBgHeight = BitmapUtil.getImageSize(R.drawable.load_bg).height;
        int circlePicHeight = getResources().getDimensionPixelOffset(R.dimen.loading_ht);
        int circlePicWidth = getResources().getDimensionPixelOffset(R.dimen.loading_wh);
        int progressTopMargin = DensityUtil.dipToPx(94.0F);
        // remaining vertical space used to place the loading image
        int rankHeight = screenHeight - statusBarHeight - progressTopMargin - loadBgHeight - circlePicHeight;
        loadingView = new LinearLayout(getContext());
        loadingView.setOrientation(LinearLayout.VERTICAL);
        loadingView.setBackgroundResource(R.color.transparent);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        addView(loadingView, lp);

        loadBg = new ImageView(getContext());
        loadBg.setImageResource(R.drawable.load_bg);
        LinearLayout.LayoutParams loadParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        loadParams.gravity = Gravity.CENTER;
        // The image sits a third of the way down the leftover space, less 10dp; e.g. screen 1920,
        // status bar 60, margin 282, image 400, spinner 120 gives rankHeight 1058, so topMargin is
        // 352 minus 30 at 3 px per dp, i.e. 322.
        loadParams.topMargin = (rankHeight / 3 - DensityUtil.dipToPx(10.0F));
        loadingView.addView(loadBg, loadParams);

        ProgressBar pbbar = new ProgressBar(getContext());
        pbbar.setIndeterminateDrawable(getResources().getDrawable(
                R.drawable.tag_scroll_loading));

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Overrides the WRAP_CONTENT size with the fixed loading dimensions.
        params.width = circlePicWidth;
        params.height = circlePicHeight;
        params.gravity = Gravity.CENTER;
        loadingView.addView(pbbar, params);
    }

    // 显示加载页面
    public void showLoadingView() {
        // Refresh is disabled first, even when the panel stays hidden, so a pull can't start
        // during loading.
        setRefreshEnable(false);
        // During a header refresh the panel stays hidden, leaving the pull header as the only
        // progress indicator.
        if (!isHeaderViewRefresh()) {
            if (loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
            }
            if (loadBg != null) {
                if (isFirstLoad) {
                    loadBg.setVisibility(View.VISIBLE);
                } else {
                    loadBg.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    // 隐藏加载页面
    public void hideLoadingView() {
        setRefreshEnable(true);
        // Once cleared, each later showLoadingView hides loadBg and shows only the spinner.
        isFirstLoad = false;
        if (loadingView != null) {
            loadingView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Setting true brings the background image back for the next load.
     */
    public void setFirstLoad(boolean isFirstLoad) {
        this.isFirstLoad = isFirstLoad;
    }
}
