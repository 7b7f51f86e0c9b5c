/*
 * Reader overlay with a top content panel, a bottom footer, a toggled action panel and a page
 * slider, all inflated from one layout and wired to a shared ReadProgressClickListener. The host
 * pushes page state through setPageProgress and updatePageProgress, which fill the two-entry
 * history that the confirm button uses to jump back. The seek bar reports releases through
 * ReadProgressSeekListener, and navigation goes out through ReadProgressCallback. The slider
 * maximum is read from the callback's page count on the first animateIn only. Both dismiss and
 * hideMenuWithoutAnimation close the action and slider panels before the base class hides the
 * menu.
 */
package com.baidu.shucheng.setting.popupmenu;

import com.baidu.shucheng91.R;
import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.shucheng91.menu.AbsPopupMenu;
import com.baidu.shucheng91.menu.MenuItem2;
import com.baidu.shucheng91.setting.AppSettings;

/**
 * Menu that displays read progress.
 *
 */
public class ReadProgressMenu extends AbsPopupMenu {

	private TextView titleText;
	private View contentPanel;
	private View footerPanel;

	/**
	 * Package-visible so the click listener can toggle it; it starts as GONE.
	 */
	View actionPanel;
	private TextView actionTitle;
	private View primaryButton;
	private View secondaryButton;

	/**
	 * Package-visible so the click listener can close it; updatePageProgress opens it.
	 */
	LinearLayout sliderPanel;
	private ImageView confirmButton;
	private TextView pageText;
	private TextView percentText;
	private SeekBar progressBar;
	private ImageView nightIcon;

	/**
	 * Index of the last page, which is the page count minus one. It is set on the first animateIn
	 * and used as the denominator of the percent text.
	 */
	private int maxProgress;

	/**
	 * Keeps the two newest recorded pages; the confirm button jumps to the older one.
	 */
	BoundedIntQueue history;
	private View.OnClickListener clickListener;
	private Context context;
	final ReadProgressCallback callback;

	/**
	 * history and clickListener are assigned before the bind methods, because each bind attaches
	 * clickListener to its views.
	 */
	public ReadProgressMenu(Context context, boolean enableAnimation, ReadProgressCallback callback) {
		super(context, enableAnimation);

		this.history = new BoundedIntQueue(2);
		this.clickListener = new ReadProgressClickListener(this);
		this.context = context;
		this.callback = callback;

		// The layout must be set before the bind methods, since every findView looks inside it.
		setContentLayout(R.layout.popup_read_progress);
		bindContentViews();
		bindActionViews();
		bindSliderViews();
		bindNightViews();
	}

	private void bindContentViews() {
		contentPanel = findView(R.id.read_progress_content);
		// The content and footer panels start hidden and are made visible only by animateIn.
		contentPanel.setVisibility(View.GONE);
		footerPanel = findView(R.id.read_progress_footer);
		footerPanel.setVisibility(View.GONE);
		findView(R.id.read_progress_settings).setOnClickListener(clickListener);
	}

	private void bindActionViews() {
		titleText = (TextView) findView(R.id.read_progress_title);
		findView(R.id.read_progress_back).setOnClickListener(clickListener);
		findView(R.id.read_progress_more).setOnClickListener(clickListener);
		actionPanel = findView(R.id.read_progress_action);
		actionPanel.setVisibility(View.GONE);
		actionTitle = (TextView) actionPanel.findViewById(R.id.read_progress_actions_title);
		actionPanel.findViewById(R.id.read_progress_actions_cancel).setOnClickListener(clickListener);
		primaryButton = actionPanel.findViewById(R.id.btn_tts_play);
		secondaryButton = actionPanel.findViewById(R.id.btn_download);
		actionTitle.setOnClickListener(clickListener);
		primaryButton.setOnClickListener(clickListener);
		secondaryButton.setOnClickListener(clickListener);
	}

	private void bindSliderViews() {
		sliderPanel = (LinearLayout) findView(R.id.read_progress_slider_layout);
		findView(R.id.next_chapter).setOnClickListener(clickListener);
		findView(R.id.pre_chapter).setOnClickListener(clickListener);
		confirmButton = (ImageView) findView(R.id.read_progress_confirm);
		confirmButton.setOnClickListener(clickListener);
		pageText = (TextView) findView(R.id.read_progress_page);
		percentText = (TextView) findView(R.id.read_progress_percent);
		progressBar = (SeekBar) findView(R.id.read_progress_seekbar);
		// Tag 1 marks the bar as not yet sized; animateIn sets the max once and then switches the
		// tag to 2.
		progressBar.setTag(1);
		progressBar.setOnSeekBarChangeListener(new ReadProgressSeekListener(this));
	}

	private void bindNightViews() {
		nightIcon = (ImageView) findView(R.id.ivNightSwitch);
		nightIcon.setOnClickListener(clickListener);
		findView(R.id.real_night_mode_textview).setOnClickListener(clickListener);
		findView(R.id.tab_settings).setOnClickListener(clickListener);
		findView(R.id.tab_toc).setOnClickListener(clickListener);
	}

	@Override
    public void show() {
        super.show();
        // The restricted-mode check runs on every show, so the play and download buttons follow
        // the current device state.
        if (app.core.util.device.DeviceHelper.isRestrictedMode(this.context)) {
            this.hideActionButtons();
        } else {
            this.showActionButtons();
        }
    }

	@Override
	public void dismiss() {
		// Both panels are closed before the base dismiss, so the next open starts without them.
		this.actionPanel.setVisibility(View.GONE);
		if (this.sliderPanel.getVisibility() == View.VISIBLE) {
			this.sliderPanel.setVisibility(View.GONE);
		}
		super.dismiss();
	}

	@Override
	public void hideMenuWithoutAnimation() {
		this.actionPanel.setVisibility(View.GONE);
		if (this.sliderPanel.getVisibility() == View.VISIBLE) {
			this.sliderPanel.setVisibility(View.GONE);
		}
		super.hideMenuWithoutAnimation();
	}

	/**
	 * Sets the current page and the title text.
	 *
	 * @param page Current page
	 * @param text Title text
	 */
	public void setPageProgress(int page, String text) {
		// Null and empty text go through the first branch, so setText never receives null.
		if (TextUtils.isEmpty(text)) {
			this.titleText.setText(("") );
		} else {
			this.titleText.setText(text);
		}
		// Restarting history leaves only this page, so confirm stays disabled until a later update
		// adds a second entry.
		this.history.clear();
		this.history.addBounded(page);

		// The head of the history is the page just added, so the bar moves to it.
		this.progressBar.setProgress(((Integer) this.history.peekFirst()));
		this.confirmButton.setEnabled(false);
	}

	/**
	 * Updates page progress.
	 *
	 * @param page Current page
	 * @param text Page text
	 */
	public void updatePageProgress(int page, String text) {
		// Called as the position changes: it swaps the action panel for the slider, records the
		// page, and refreshes the text, percent and bar.
		if (actionPanel.getVisibility() == View.VISIBLE) {
			this.actionPanel.setVisibility(View.GONE);
		}
		if (this.sliderPanel.getVisibility() == View.GONE) {
			this.sliderPanel.setVisibility(View.VISIBLE);
		}
		this.pageText.setText(text);
		this.history.addBounded(page);
		// Example: page 50 with maxProgress 199 gives 100*50/199 = 25.13%. The division is done in
		// double, so a zero maxProgress produces Infinity or NaN text instead of throwing.
		percentText.setText(String.format("%3.2f%%", 100d * page / (double) maxProgress));
		progressBar.setProgress(page);
		// A size of 2 means at least one update since setPageProgress, so there is an earlier page
		// to return to.
		if (history.size() == 2) {
			confirmButton.setEnabled(true);
		} else {
			confirmButton.setEnabled(false);
		}
	}

	/**
	 * Sets the action title's icon, color and text to the play state.
	 */
	public void showFirstAction() {
		// The play state uses the theme color for its text.
		this.actionTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.toolbar_menu_ic_play_audio, 0, 0, 0);
		this.actionTitle.setTextColor(context.getResources().getColor(R.color.app_theme_color));
		this.actionTitle.setText(R.string.tts_play);
	}

	/**
	 * Sets the action title's icon, color and text to the download state.
	 */
	public void showSecondAction() {
		this.actionTitle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.toolbar_menu_ic_download, 0, 0, 0);
		// The download state uses the menu-button state list, so the text follows its pressed
		// state.
		ColorStateList colorStateList = context.getResources().getColorStateList(R.color.text_menu_button);
		this.actionTitle.setTextColor(colorStateList);
		this.actionTitle.setText(R.string.txt_download);
	}

	/**
	 * Shows the play and download buttons; show calls this outside restricted mode.
	 */
	public void showActionButtons() {
		this.primaryButton.setVisibility(View.VISIBLE);
		this.secondaryButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Hides both action buttons with GONE, so they take no space.
	 */
	public void hideActionButtons() {
		this.primaryButton.setVisibility(View.GONE);
		this.secondaryButton.setVisibility(View.GONE);
	}

    public void updateNightIcon() {
        // While night mode is on the daymode icon is shown; otherwise the nightmode icon is shown.
        if (AppSettings.getInstance().isNightMode()) {
            nightIcon.setImageResource(R.drawable.toolbar_ic_daymode_state);
        } else {
            nightIcon.setImageResource(R.drawable.toolbar_ic_nightmode_state);
        }
    }

	@Override
	protected void animateIn() {
		// Runs only on the first open, while the tag is still 1; later opens keep the max from
		// that first page count.
		if (((Integer)this.progressBar.getTag()).intValue() == 1) {
			this.progressBar.setTag(2);
			// Example: 300 pages give a max of 299, so the bar's progress values are page indices
			// from 0 to 299.
			this.maxProgress = this.callback.getPageCount() - 1;
			this.progressBar.setMax(this.maxProgress);
		}

		// The slider is closed on every open, so the menu opens without it.
		if (this.sliderPanel.getVisibility() == View.VISIBLE) {
			this.sliderPanel.setVisibility(View.GONE);
		}

		this.contentPanel.setVisibility(View.VISIBLE);
		Animation menuAnim = getTopInAnimation();
		// Each panel gets its own PanelAnimationListener bound to that panel.
		menuAnim.setAnimationListener(new PanelAnimationListener(this, this.contentPanel));
		this.contentPanel.startAnimation(menuAnim);

		this.footerPanel.setVisibility(View.VISIBLE);
		Animation footerAnim = getBottomInAnimation();
		footerAnim.setAnimationListener(new PanelAnimationListener(this, this.footerPanel));
		this.footerPanel.startAnimation(footerAnim);
	}

	@Override
	protected void animateOut() {
		// The slider is closed before both panels animate out.
		if (this.sliderPanel.getVisibility() == View.VISIBLE) {
			this.sliderPanel.setVisibility(View.GONE);
		}

		this.contentPanel.setVisibility(View.GONE);
		Animation menuAnim = getTopOutAnimation();
		menuAnim.setAnimationListener(new PanelAnimationListener(this, this.contentPanel));
		this.contentPanel.startAnimation(menuAnim);

		this.footerPanel.setVisibility(View.GONE);
		Animation footerAnim = getBottomOutAnimation();
		footerAnim.setAnimationListener(new PanelAnimationListener(this, this.footerPanel));
		this.footerPanel.startAnimation(footerAnim);
	}

	@Override
	public void onItemSelected(MenuItem2 item) {
	}
}
