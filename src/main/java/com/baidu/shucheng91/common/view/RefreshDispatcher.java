/*
 * FrameLayout that switches one content view between loading, error and content states by changing
 * the visibility of stacked children. The error page and a loading column (optional image plus
 * progress spinner) are built in the constructor; setContentView adds the content beneath them.
 * The show and hide methods only toggle visibility, so callers decide which combinations are
 * visible, and the error page's reload button goes to RetryClickListener with this view.
 */
package com.baidu.shucheng91.common.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.baidu.shucheng.R;
import com.baidu.shucheng91.common.BitmapUtil;
import com.baidu.shucheng91.common.StatusBarUtil;
import com.baidu.shucheng91.util.DensityUtil;

public class RefreshDispatcher extends FrameLayout {

	private View contentView,errorView;

	private LinearLayout loadingLayout;
	
	private ImageView loadingImage;

	DispatcherListener dispatcherListener;

	private OnClickListener retryClickListener=new RetryClickListener(this);

	public RefreshDispatcher(Context context) {
		this(context, null);
	}

	public RefreshDispatcher(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RefreshDispatcher(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		errorView = View.inflate(getContext(), R.layout.layout_error, null);
		// Clickable so taps on the error page do not reach views under it.
		errorView.setClickable(true);
		errorView.setVisibility(View.INVISIBLE);
		errorView.findViewById(R.id.reloadbtn).setOnClickListener(retryClickListener);
		addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		int height=getResources().getDisplayMetrics().heightPixels;
		// The context must be an Activity because of this cast.
		int statusbar=StatusBarUtil.getStatusBarHeight((Activity) getContext());
		int ht=BitmapUtil.getImageSize(R.drawable.load_bg).height;
		int deltaV=getResources().getDimensionPixelOffset(R.dimen.loading_ht);

		// Space left after the status bar, a 94dp band, the image and the spinner, used to place
		// the image about a third of the way down. Example: 1920 screen, 60 status bar, 282 for
		// 94dp at density 3, 300 image and 120 spinner give 1158, so the top margin is 386 - 30 =
		// 356.
		height=height-statusbar-DensityUtil.dipToPx(94)-ht-deltaV;
		loadingLayout=new LinearLayout(getContext());
		loadingLayout.setOrientation(LinearLayout.VERTICAL);
		loadingLayout.setVisibility(View.INVISIBLE);
		loadingLayout.setBackgroundResource(R.color.transparent);
		LayoutParams params=new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		params.gravity=Gravity.CENTER;
		addView(loadingLayout, params);
		
		loadingImage=new ImageView(getContext());
		loadingImage.setImageResource(R.drawable.load_bg);
		loadingImage.setVisibility(View.INVISIBLE);
		
		LinearLayout.LayoutParams llParam=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		llParam.gravity=Gravity.CENTER;
		llParam.topMargin=height/3-DensityUtil.dipToPx(10);
		loadingLayout.addView(loadingImage,llParam);
		
		ProgressBar bar=new ProgressBar(getContext());
		bar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.tag_scroll_loading));
		llParam=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		llParam.width=getResources().getDimensionPixelOffset(R.dimen.loading_wh);
		// Spinner height is loading_ht, the same value subtracted in the height calculation above.
		llParam.height=deltaV;
		llParam.gravity=Gravity.CENTER;
		loadingLayout.addView(bar,llParam);
	}

	public void setOnDispatcherListener(DispatcherListener listener) {
		this.dispatcherListener = listener;
	}

	public final void showLoading(boolean isHome) {
		// The image shows only when isHome is true; the spinner always shows with the layout.
		loadingImage.setVisibility(isHome?View.VISIBLE:View.INVISIBLE);
		loadingLayout.setVisibility(View.VISIBLE);
	}

	public final void hideLoading() {
		loadingImage.setVisibility(View.INVISIBLE);
		loadingLayout.setVisibility(View.INVISIBLE);
	}

	public final void showError() {
		errorView.setVisibility(View.VISIBLE);
	}

	public final void hideError() {
		errorView.setVisibility(View.INVISIBLE);
	}

	public final void setContentView(View view) {
		// Only the first non-null view is accepted; later calls do nothing.
		if (contentView == null && view != null) {
			this.contentView = view;
			this.contentView.setVisibility(View.INVISIBLE);
			this.addView(this.contentView, new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT));
			// Error and loading are raised after the content is added so they draw over it, with
			// loading on top.
			this.bringChildToFront(errorView);
			this.bringChildToFront(loadingLayout);
		}
	}

	public final boolean isContentVisible() {
		return contentView != null && contentView.getVisibility() == View.VISIBLE;
	}

	public final void showContent() {
		if (contentView != null) {
			contentView.setVisibility(View.VISIBLE);
		}
	}

	public final void hideContent() {
		if (contentView != null) {
			contentView.setVisibility(View.INVISIBLE);
		}
	}
}
