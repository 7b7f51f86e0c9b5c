/*
 * Shows a web page in a `BaseWebView` under a header that holds either a page title or, in search
 * mode, a search field. `onCreate` binds the header, builds a hidden loading overlay inside the
 * refresh group and hands the web view, title, group, overlay and indicator to `RefreshWebHelper`.
 * It then loads the "url" extra and registers a broadcast receiver, which `onDestroy` unregisters.
 * The back key steps back through the page history before finishing. Results for requests 11 to 13
 * are passed on to `ActivityResultHandler`.
 */
package com.baidu.shucheng.ui.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.lang.reflect.Method;

import com.baidu.netprotocol.netreader.NetParameters;
import com.baidu.shucheng.ui.frame.SlidingBackActivity;
import com.baidu.shucheng91.R;
import com.baidu.shucheng91.common.view.RefreshGroup;
import com.baidu.shucheng91.util.DensityUtil;
import com.baidu.shucheng91.util.LogUtils;
import com.baidu.shucheng91.view.webview.BaseWebView;
import com.baidu.shucheng91.zone.result.ActivityResultHandler;
import com.baidu.shucheng91.zone.search.SearchCallback;

public class CommWebViewActivity extends SlidingBackActivity implements SearchCallback {

    private LinearLayout loadingLayout;
    private RefreshGroup refreshGroup;

    BaseWebView webView;
    private TextView titleView;
    private ImageButton backButton;

    private boolean searchHomePage;
    EditText searchInput;

    /**
     * Opens the search URL built from a null keyword and sets the flag that `bindViews` reads to
     * switch the header into search mode.
     */
    public static void startSearchHome(Context context){
        Intent intent = new Intent(context,CommWebViewActivity.class);
        intent.putExtra("url", NetParameters.getSearchUrl(null));
        intent.putExtra("isSearchHomePage",true);
        context.startActivity(intent);
    }
    public static void startWithUrl(Context context, String url){
        Intent intent = new Intent(context,CommWebViewActivity.class);
        intent.putExtra("url",url);
        context.startActivity(intent);
    }

    /**
     * Kept in one final field so that `onDestroy` unregisters the same instance that
     * `registerRefreshReceiver` registered.
     */
    private final BroadcastReceiver refreshReceiver = new RefreshReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_activity_layout);
        // Runs first because it reads the intent extras that set `searchHomePage`, and it assigns
        // the title view that is passed to the helper below.
        bindViews();
        refreshGroup=(RefreshGroup) findViewById(R.id.v3_refresh_group);
        View loadingIndicator = findViewById(R.id.loading_indicator);
        webView = (BaseWebView)findViewById(R.id.sc_book_web_view);
        // Needs `refreshGroup` from the line above, because the overlay is added into it. It must
        // also run before the helper is built, or `loadingLayout` would still be null when passed
        // in.
        initLoadingView();
        new RefreshWebHelper(webView, titleView, refreshGroup, loadingLayout,
                loadingIndicator).init();
        // A page is loaded only when the extras exist and "url" is non-empty; otherwise the web
        // view stays blank.
        if(getIntent()!=null && getIntent().getExtras()!=null){
            String url = getIntent().getExtras().getString("url");
            if(!TextUtils.isEmpty(url))
            	webView.loadPage(url, true);
        }
        registerRefreshReceiver();
    }

    private void registerRefreshReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("action.baidu.wx.refresh.by.url");
        registerReceiver(refreshReceiver, filter);
    }

    /**
     * `runOnUiThread` runs the runnable at once on the UI thread, or posts it when called from
     * another thread, so callers on any thread may use this.
     */
    public void refreshUrl(String url) {
        this.runOnUiThread(new RefreshUrlRunnable(this, url));
    }

    private void bindViews() {
        titleView= (TextView)findViewById(R.id.sc_head_title);
        backButton = (ImageButton)findViewById(R.id.head_back);
        if(getIntent()!=null && getIntent().getExtras()!=null){
            searchHomePage = getIntent().getExtras().getBoolean("isSearchHomePage",false);
            // In search mode the title is hidden, the search field is shown and the header button
            // submits the search. `searchInput` is assigned only here, and only this mode attaches
            // the listener that reads it.
            if(searchHomePage){
                titleView.setVisibility(View.GONE);
                searchInput = (EditText)findViewById(R.id.head_search_field);
                searchInput.setVisibility(View.VISIBLE);
                backButton.setOnClickListener(new SearchClickListener(this));
            }
        }

        if(!searchHomePage){
            backButton.setOnClickListener(new BackClickListener(this));
        }
        ImageButton toolBtn =(ImageButton) findViewById(R.id.head_tool);
        toolBtn.setOnClickListener(new ToolbarClickListener(this));
    }

    /** A "searchbook" link of the page searches as the search box does. */
    @Override
    public void onSearch(String keyword) {
        // Uses `loadUrl` directly, not `loadPage` as `onCreate` does.
        webView.loadUrl(NetParameters.getSearchUrl(keyword));
    }

    /**
     * `INVISIBLE` keeps the button's space in the header, so the title does not shift.
     */
    public void hideBackButton(){
        backButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Builds an overlay that fills the refresh group and centers a progress bar sized
     * `refresh_loading_width` by `refresh_loading_height`. It starts `GONE` and stays hidden until
     * something makes it visible.
     */
    private void initLoadingView() {
        int size = getResources().getDimensionPixelOffset(R.dimen.refresh_loading_height);
        loadingLayout = new LinearLayout(this);
        loadingLayout.setOrientation(LinearLayout.VERTICAL);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        refreshGroup.addView(loadingLayout, lp);
        ProgressBar progressBar = new ProgressBar(this);
        progressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.v3_loading_bg));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.width = getResources().getDimensionPixelOffset(R.dimen.refresh_loading_width);
        params.height = size;
        params.gravity = Gravity.CENTER;
        loadingLayout.setGravity(Gravity.CENTER);
        loadingLayout.addView(progressBar, params);
        loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            goBackOrFinish();
            // The back key is always consumed, even when it ends by finishing the activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    final void goBackOrFinish(){
        // Hides the keyboard before navigating so it does not stay over the previous page or the
        // screen being returned to.
        DensityUtil.hideKeyboard(this);
        if(webView.canGoBack()) webView.goBack();
        else finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.info("===================ShuCheng:onResume=====================");
        // resume the WebView through reflection
        try {
            Class<?> webViewClass = Class.forName("android.webkit.WebView");
            Method m = webViewClass.getMethod("onResume", new Class[] {});
            // Calls the no-argument `WebView.onResume` on this web view.
            m.invoke(webView, (Object[]) null);
        } catch(Exception e) {
            // reflection failures are ignored
        }
    }

    @Override
    protected void onDestroy() {
        try {
            unregisterReceiver(refreshReceiver);
        } catch(Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request codes 11, 12 and 13 are handled; any other result is dropped here. The
        // handler singleton may be null, in which case nothing happens.
        switch (requestCode){
            case 11:
            case 12:
            case 13:
                if(ActivityResultHandler.getInstance() != null) ActivityResultHandler.getInstance().onActivityResult(requestCode, resultCode, data);
                break;
        }
    }
}
