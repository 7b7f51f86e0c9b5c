/*
 * Shows a sidebar whose content depends on the launching Intent. With a book ID, it builds a
 * StyleLayout once and loads a URL from DensityUtil.buildBookUrl. With only a path, it runs
 * SidebarLoadTask with the path, chapters and summary. With neither, it shows a GuessYouLikeHolder
 * panel. Lifecycle, skin, setting and activity-result callbacks go to whichever of styleLayout or
 * panelHolder exists, so each call is null-checked. onDestroy releases both before calling super,
 * and panelShown is a flag set by showPanel and cleared by the back key.
 */
package com.baidu.shucheng91.bookread.text;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baidu.shucheng.R;
import com.baidu.shucheng91.holder.HolderFactory;
import com.baidu.shucheng91.holder.PanelHolder;
import com.baidu.shucheng91.common.data.DataPullover;
import com.baidu.shucheng91.common.data.DrawablePullover;
import com.baidu.shucheng91.util.DensityUtil;
import com.baidu.shucheng91.util.skin.SkinManager;
import com.baidu.shucheng91.zone.BaseStyleActivity;
import com.baidu.shucheng91.zone.style.StyleDrawableObserver;
import com.baidu.shucheng91.zone.style.StyleViewBuilder;
import com.baidu.shucheng91.zone.style.view.OnStyleClickListener;
import com.baidu.shucheng91.zone.style.view.StyleLayout;
import com.baidu.shucheng91.zone.style.view.StyleLayoutListener;

public class SidebarActivity extends BaseStyleActivity {

	/**
	 * This field and the next four are created together on the first loadBook call and released in
	 * onDestroy; they stay null when the sidebar shows a path or the guess-you-like panel.
	 */
	private StyleViewBuilder styleViewBuilder;
	private StyleLayout styleLayout;
	private DataPullover dataPullover;
	private DrawablePullover drawablePullover;
	private StyleDrawableObserver styleDrawableObserver;
	private PanelHolder panelHolder;
	ViewGroup rootView;
	/**
	 * While true, the back key hides the waiting view and clears this flag instead of closing the
	 * activity.
	 */
	boolean panelShown = false;
	long startTime = 0;
	private ImageButton backButton;
	private TextView titleView;
	private ImageButton searchButton;

	private ViewGroup container;

	/**
	 * These listeners are built during field initialisation with this activity, so they exist
	 * before onCreate attaches them to views.
	 */
	private View.OnClickListener clickListener = new SidebarClickListener(this);

	private OnStyleClickListener styleClickListener = new SidebarStyleClickListener(this);

	private StyleLayoutListener styleStateListener = new SidebarStyleLayoutListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_sidebar);
		container = (ViewGroup) findViewById(R.id.container);
		rootView = (ViewGroup) findViewById(R.id.root_view_id);
		backButton = (ImageButton) findViewById(R.id.back);
		backButton.setOnClickListener(clickListener);
		titleView = (TextView) findViewById(R.id.style_title);
		searchButton = (ImageButton) findViewById(R.id.search);
		searchButton.setVisibility(View.VISIBLE);
		searchButton.setOnClickListener(clickListener);
		// A non-empty bookID or path selects loading; bookID wins when both are present. For
		// example, bookID "" with path "a.txt" takes the path branch.
		if (!TextUtils.isEmpty(getIntent().getStringExtra("bookID"))
				|| !TextUtils.isEmpty(getIntent().getStringExtra("path"))) {
			String bookId = getIntent().getStringExtra("bookID");
			if (!TextUtils.isEmpty(bookId)) {
				@SuppressWarnings("unused")
				String bookName = getIntent().getStringExtra("bookName");
				// A missing resType extra falls back to 5 before the URL is built.
				int resType = getIntent().getIntExtra("resType", 5);
				loadBook(bookId, resType);
			}
            else
            {
                String path = getIntent().getStringExtra("path");
                String chapters = getIntent().getStringExtra("chapters");
                String summary = getIntent().getStringExtra("summary");
                new SidebarLoadTask(this, path, chapters, summary).execute();
            }
		} else {
			showGuessYouLike();
		}
	}

	@Override
	public boolean onFlingExitExcute() {
		// Uses the base class's finish(boolean) overload; returning true reports the fling as
		// handled.
		finish(true);
		return true;
	}

	private void loadBook(String bookId, int resType) {
		if (container == null) {
			return;
		}
		// The layout is built only once, so a later loadBook only loads the new URL and never adds
		// a second child to container.
		if (styleLayout == null) {
			styleViewBuilder = new StyleViewBuilder();
			dataPullover = new DataPullover();
			drawablePullover = new DrawablePullover();
			styleDrawableObserver = StyleDrawableObserver.getInstance();
			StyleViewBuilder.init(dataPullover, null);
			styleLayout = new StyleLayout(this);
			styleLayout.setStyleViewBuilder(styleViewBuilder);
			styleLayout.addStyleLayoutListener(styleStateListener);
			styleLayout.setDataPullover(dataPullover);
			styleLayout.setDrawablePullover(drawablePullover);
			styleLayout.setStyleDrawableObserver(styleDrawableObserver);
			styleLayout.setOnStyleClickListener(styleClickListener);
			styleLayout.setModelCode(1);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			container.addView(styleLayout, params);
		}
		String url = DensityUtil.buildBookUrl(resType, bookId);
		styleLayout.loadUrl(url);
	}

	/**
	 * The first call creates the holder inside container with the Intent's extras; later calls
	 * reload that holder instead of creating another.
	 */
	final void showGuessYouLike() {
		if (container != null) {
			if (panelHolder == null) {
				panelHolder = HolderFactory.create(GuessYouLikeHolder.class, this, getIntent()
						.getExtras(), container);
			} else {
				panelHolder.reload();
			}
			setTitleText(getString(R.string.label_guessyoulike));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The holder handles the result first; super runs only when there is no holder or the
		// holder returns false.
		if (panelHolder == null
				|| !panelHolder.onActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onSkinChanged(boolean backgroundChanged) {
		super.onSkinChanged(backgroundChanged);
		if (panelHolder != null) {
			panelHolder.onSkinChanged(backgroundChanged);
		}
	}

	@Override
	public final void onSettingChanged(boolean isNightTheme, boolean changeSetting,
			boolean changeTheme) {
		super.onSettingChanged(isNightTheme, changeSetting, changeTheme);
		if (styleLayout != null) {
			styleLayout.applySetting(changeSetting, changeTheme);
		}
	}

	@Override
	public final void onStyleRefresh() {
		super.onStyleRefresh();
		if (styleLayout != null) {
			styleLayout.refresh();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (styleLayout != null) {
			styleLayout.resume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (styleLayout != null) {
			styleLayout.pause();
		}
	}

	@Override
	protected void onDestroy() {
		// Objects that were handed the pullovers and the observer are destroyed before those
		// shared objects, and super.onDestroy runs last.
		if (panelHolder != null) {
			panelHolder.onDestroy();
			panelHolder = null;
		}
		if (styleLayout != null) {
			styleLayout.destroy();
			styleLayout = null;
		}
		if (styleViewBuilder != null) {
			styleViewBuilder.destroy();
			styleViewBuilder = null;
		}
		if (dataPullover != null) {
			dataPullover.destroy();
			dataPullover = null;
		}
		if (drawablePullover != null) {
			// Pending loads are cancelled and the cache is cleared before the pullover is
			// destroyed.
			drawablePullover.cancelAll();
			drawablePullover.clearCache();
			drawablePullover.destroy();
			drawablePullover = null;
		}
		if (styleDrawableObserver != null) {
			styleDrawableObserver.destroy();
			styleDrawableObserver = null;
		}
		super.onDestroy();
	}

	@Override
	public void finish() {
		super.finish();
		// onFinish runs on every finish path, including dismiss and a back press that reaches
		// super.
		if (panelHolder != null) {
			panelHolder.onFinish();
		}
	}

	@Override
	protected void enterAnimation() {
		super.enterAnimation();
	}

	@Override
	protected void exitAnimation() {
		super.exitAnimation();
	}

	private void setTitleText(String title) {
		if (titleView != null) {
			titleView.setText(title);
			SkinManager.getInstance().applyTitleSkin(titleView, false);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		// Back with a panel shown consumes the event. Any other key, or back with no panel, goes
		// to super.
		if (keyCode == KeyEvent.KEYCODE_BACK && panelShown) {
			hideWaiting();
			panelShown = false;
			ret = true;
		}
		return ret || super.onKeyDown(keyCode, event);
	}

	public final boolean isPanelShown() {
		return panelShown;
	}

	public final void showPanel() {
		panelShown = true;
	}

	/** Closes the sidebar, as when a book it showed is opened. */
	public final void dismiss() {
		finish();
	}

	public final long getStartTime() {
		return startTime;
	}

}
