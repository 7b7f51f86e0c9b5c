/*
 * Full-screen in-app browser for landing pages, added straight to the WindowManager rather than to
 * a layout. getInstance caches one view per context, and detaching clears the cache. show()
 * attaches the view and loads a URL only when it is not already attached. dismiss(), also
 * triggered by releasing Back, blanks the page, removes the view and calls the strategy's onClose.
 * Only the one-argument constructor builds the top bar, WebView and progress bar; the other
 * constructors leave webView null.
 */
package com.baidu.dq.advertise.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.dq.advertise.strategy.AdDisplayStrategy;
import com.baidu.dq.advertise.type.ResourceType;
import com.baidu.dq.advertise.util.AdLogger;
import com.baidu.dq.advertise.util.ResourceHelper;

public class InterstitialView2 extends RelativeLayout {

	/**
	 * Static cache for one view; a matching appContext, compared by identity, decides whether the
	 * cached view is reused.
	 */
	private static InterstitialView2 instance = null;
	private static Context appContext = null;

	private AdView adView = null;
	private AdDisplayStrategy adStore = null;
	private WebView webView = null;
	private WindowManager windowManager = null;
	public Context context;
    ProgressBar progressBar = null;

	public InterstitialView2(Context context) {
		super(context);
        this.context = context;

		windowManager = (WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE);

        progressBar = new ProgressBar(context);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the bar spans the width and is centred.
        LayoutParams lp_pb = new LayoutParams(-1, -2);
        lp_pb.addRule(RelativeLayout.CENTER_IN_PARENT);

        RelativeLayout webViewLayout = new RelativeLayout(context);

        // The return value is unused; the call comes before the static getScreenDensity and
        // getScreenSize reads.
        ResourceHelper.getInstance(context);
        double density = ResourceHelper.getScreenDensity();

        LinearLayout topBar = new LinearLayout(context);
        LinearLayout top_left_bar = new LinearLayout(context);

        // The bar is 40 density-scaled units tall; for example, density 2.0 gives 80 px.
        LayoutParams lp_top_bar = new LayoutParams(-1, (int)(density*40));
        topBar.setOrientation(LinearLayout.HORIZONTAL);
        topBar.setBackgroundColor(Color.parseColor("#EAEAEC"));//设置背景色
        topBar.setGravity(Gravity.CENTER_VERTICAL); //设置piece垂直方向居中
        lp_top_bar.addRule(ALIGN_PARENT_TOP);

        // This id lets the WebView be placed under the bar through the BELOW rule on lp6.
        topBar.setId(291);

        ImageButton close_button = new ImageButton (context);
        try {
            close_button.setBackgroundResource(ResourceHelper.getResourceId(context, ResourceType.DRAWABLE, "ad_back_close"));
        } catch (Exception e) {
            AdLogger.logException(e);
        }

        close_button.setScaleType(ImageView.ScaleType.FIT_XY);
        // The icon is 10 by 17.5 scaled units; at density 2.0, (int)(20*2*0.5)=20 by
        // (int)(35*2*0.5)=35 px, and at 1.5 it is 15 by 26.
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
                (int)(20 * density * 0.5), (int)(35* density * 0.5));
        lp2.leftMargin = (int)(10 * density);
        top_left_bar.addView(close_button, lp2);

        TextView top_left_text = new TextView(context);
        top_left_text.setText("退出");
        top_left_text.setTextSize(20);
        top_left_text.setTextColor(Color.parseColor("#414143"));

        LinearLayout.LayoutParams top_left_lp = new LinearLayout.LayoutParams(-2, -1);
        // This margin is 10 raw pixels, unlike the icon margin, which is scaled by density.
        top_left_lp.leftMargin = 10;
        top_left_text.setGravity(Gravity.CENTER_VERTICAL);

        top_left_bar.setOrientation(LinearLayout.HORIZONTAL);
        top_left_bar.setGravity(Gravity.CENTER_VERTICAL);

        LinearLayout.LayoutParams lp_top_left_bar = new LinearLayout.LayoutParams(-2, -1);

        top_left_bar.addView(top_left_text, top_left_lp);
        topBar.addView(top_left_bar, lp_top_left_bar);

        // The whole left group, icon and text together, is the tap target.
        top_left_bar.setOnClickListener(new InterstitialBackClickListener(this));

        webViewLayout.addView(topBar, lp_top_bar);

        LayoutParams lp6 =  new LayoutParams(-1, -1);
        lp6.addRule(BELOW,  291);

        webView = new WebView(context);

		WebSettings settings = webView.getSettings();

		settings.setJavaScriptEnabled(true);
		settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(true);

		webView.setWebChromeClient(new InterstitialChromeClient(this));
		webView.setWebViewClient(new InterstitialWebViewClient(this));

        webViewLayout.addView(webView, lp6);
        // The progress bar is added after the WebView so it draws on top, centred.
        webViewLayout.addView(progressBar, lp_pb);

        RelativeLayout.LayoutParams lp_layout = new  RelativeLayout.LayoutParams(-1, -1);
        addView(webViewLayout, lp_layout);
	}

	public InterstitialView2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public InterstitialView2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public static InterstitialView2 getInstance(Context context) {
		if ((instance == null) || (appContext != context)) {
			instance = new InterstitialView2(context);
		}
		appContext = context;
		return instance;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Only the current cached instance clears the cache, so a replaced older view detaching
		// cannot wipe a newer one.
		if (instance == this) {
			instance = null;
			appContext = null;
		}
	}

	@Override
	public boolean dispatchKeyEvent (KeyEvent event) {
		switch( event.getKeyCode() ) {
			case KeyEvent.KEYCODE_BACK:
				// Dismisses only on key up, so one Back press dismisses once; the event is still
				// passed to super.
				if(event.getAction() == KeyEvent.ACTION_UP)
				{
					dismiss();
				}
				break;
		}
        return super.dispatchKeyEvent(event);
    }

	public void show(String landingPage, AdView av, AdDisplayStrategy store) {
		// When the view is already attached, the call is ignored entirely, including the new URL,
		// AdView and strategy.
		if (this.getParent() == null) {
			WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
			// Dims the content behind by half; the size is the full screen from ResourceHelper.
			lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
			lp.dimAmount = 0.5f;
			int[] dimension = ResourceHelper.getScreenSize();
			lp.width = dimension[0];
			lp.height = dimension[1];
			windowManager.addView(this, lp);
			// Clears the previously shown page before the new URL loads.
			webView.clearView();
			webView.loadUrl(landingPage);
			// Null arguments keep the values stored by an earlier show.
			if (store != null) {
                this.adStore = store;
            }
			if (av != null) {
                this.adView = av;
            }
		}
	}

	public void dismiss(){
		if (this.getParent() != null) {
			// Loading about:blank before removal stops the old page from running while detached.
			webView.loadUrl("about:blank");
			windowManager.removeView(this);
			// onClose is sent only when both a strategy and an AdView were given to show.
			if (adStore != null && adView != null) {
                adStore.onClose();
            }
		}
	}
}
