/*
 * Shows a web page in a dialog pinned to the bottom of the screen, wired for refresh and loading
 * the same way as the web view activity. `onCreate` inflates the layout, lets touches on the
 * container go to `TouchDismissListener`, builds the hidden loading overlay and then the
 * `RefreshWebHelper`. `show` sets the window's position and width after the base class shows it.
 * The back key steps back through the page history before dismissing.
 */
package com.baidu.shucheng.ui.common;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.shucheng.ui.frame.BaseDialog;
import com.baidu.shucheng91.R;
import com.baidu.shucheng91.common.ActivityHelper;
import com.baidu.shucheng91.common.view.RefreshGroup;
import com.baidu.shucheng91.util.DensityUtil;
import com.baidu.shucheng91.view.webview.BaseWebView;

import app.common.util.screen.ScreenUtils;

public class WebLoadingDialog extends BaseDialog {

    private Context context;
    private TextView titleView;
    private LinearLayout loadingLayout;
    private RefreshGroup refreshGroup;
    private BaseWebView webView;

    public WebLoadingDialog(Context context) {
        super(context, R.style.common_dialog_transparet);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.simple_url_dialog_layout);
        titleView = (TextView)findViewById(R.id.sc_head_title);
        refreshGroup = (RefreshGroup)findViewById(R.id.v3_refresh_group);
        View loadingIndicator = findViewById(R.id.loading_indicator);

        // Touches on the outer container go to `TouchDismissListener`.
        findViewById(R.id.simple_dialog_container).setOnTouchListener(new TouchDismissListener(this));

        webView = (BaseWebView)findViewById(R.id.sc_book_web_view);
        // Must run before the helper is built so that `loadingLayout` is not null when passed in.
        setupLoadingView();
        new RefreshWebHelper(webView, titleView, refreshGroup, loadingLayout,
                loadingIndicator).init();
    }

    /**
     * Unlike the activity's overlay, this one has its own background and a 10 dp top margin,
     * converted to pixels, above the progress bar. It is added into the refresh group, so
     * `refreshGroup` must already be bound.
     */
    private void setupLoadingView() {
        if (context instanceof Activity) {
            ActivityHelper.prepare((Activity) context);
        }
        int size = context.getResources().getDimensionPixelOffset(R.dimen.refresh_loading_height);
        int ltMargin = DensityUtil.dipToPx(10F);
        loadingLayout = new LinearLayout(context);
        loadingLayout.setOrientation(LinearLayout.VERTICAL);
        loadingLayout.setBackgroundResource(2131230964);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        refreshGroup.addView(loadingLayout, lp);
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminateDrawable(context.getResources().getDrawable(R.drawable.v3_loading_bg));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.width = context.getResources().getDimensionPixelOffset(R.dimen.refresh_loading_width);
        params.height = size;
        params.gravity = Gravity.CENTER;
        params.topMargin = ltMargin;
        loadingLayout.addView(progressBar, params);
        loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void show() {
        super.show();
        // The window exists with its attributes only after `super.show`, so bottom gravity, the
        // animation and a width equal to the screen width are applied here, each time the dialog
        // is shown.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.DialogLeftRightAnim);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = ScreenUtils.getScreenWidth(context);
        window.setAttributes(wl);
    }

    public void loadAndShow(String url) {
        // `show` comes first because the first show runs `onCreate`, which assigns `webView`;
        // loading before that would find it null.
        show();
        webView.loadPage(url, true);
    }

    /**
     * Returns true when it moved back one page, and false when there is no history or no web view
     * yet.
     */
    private boolean goBackIfPossible() {
        if(webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            // The key is consumed in both cases: back goes one page back, or the dialog closes
            // once there is no history left.
            if(!goBackIfPossible()) dismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
