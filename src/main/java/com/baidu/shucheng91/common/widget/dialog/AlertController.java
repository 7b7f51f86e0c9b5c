/*
 * Builds a dialog's title, message, buttons, list and custom views into the dialog window, and
 * keeps the result sized to the screen. Until installContent runs, the setters only store values,
 * except setTitle, setMessage, setIcon and setIconId, which also update views that already exist.
 * installContent requests a window without a title, loads the dialog_frame layout and hands off to
 * setupView, which fills the panels in a fixed order and binds any list adapter last. After the
 * window is attached, applyTheme calls resizeView to fit the parent panel to the screen according
 * to mode. setupTopPanel and resizeView switch on mode, and a switch on a null enum throws, so
 * mode must be set before installContent.
 */
package com.baidu.shucheng91.common.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.shucheng91.common.ScreenMetrics;
import com.baidu.shucheng91.common.view.ILinearLayout;
import com.baidu.shucheng91.R;
import com.baidu.shucheng91.util.tracker.ActivityTracker;
import com.baidu.shucheng91.util.DensityUtil;

public class AlertController {
	final DialogInterface dialogInterface;
	private final Context context;
	private final Window window;

	private CharSequence title;

	private CharSequence message;

	ListView listView;

	private View embeddedView;

	private View customView;

	private int viewSpacingLeft;

	private int viewSpacingTop;

	private int viewSpacingRight;

	private int viewSpacingBottom;

	private boolean hasViewSpacing = false;

	private boolean inverseBackground;

	/**
	 * Row to check and scroll to once the list is bound. The default of -1 means none, because
	 * setupPanels only acts on values above -1.
	 */
	int checkedItem = -1;

	TextView positiveButton;

	private CharSequence positiveButtonText;

	Message positiveButtonMessage;

	/**
	 * Stored by setButton. setupButtons only lets a shown button become the highlighted default
	 * when its flag is true.
	 */
	public boolean positiveDismiss = true;

	TextView negativeButton;

	private CharSequence negativeButtonText;

	Message negativeButtonMessage;

	public boolean negativeDismiss = true;

	TextView neutralButton;

	private CharSequence neutralButtonText;

	Message neutralButtonMessage;

	public boolean neutralDismiss = true;

	private ScrollView scrollView;

	/**
	 * -1 means unset. A positive value is a drawable resource, and 0 hides the icon; both
	 * setIconId and setupCustomPanel read it this way.
	 */
	private int iconId = -1;

	private Drawable icon;

	private ImageView iconView;

	private TextView titleView;

	private TextView messageView;

	/**
	 * The first shown button, in positive, negative, neutral order, whose dismiss flag is true.
	 * setupButtons gives it the highlight style.
	 */
	private TextView defaultButton;

	private boolean centerTitle;

	ListAdapter adapter;

	/**
	 * Filled in by AlertParams.apply, and read by setupTopPanel, resizeView and setupButtons.
	 */
	DialogMode mode;

	/**
	 * Theme key seen at the last applyTheme call.
	 */
	private String themeKey;

	/**
	 * One listener is shared by all three buttons, and setupButtons attaches it even to the
	 * buttons it hides.
	 */
	View.OnClickListener buttonClickListener = new ButtonClickListener(this);

	/**
	 * Built in the constructor around the dialog. setButton takes messages from it, keyed by the
	 * button, when it gets a listener but no message.
	 */
	Handler handler;

	/**
	 * A ListView with a public recycleOnMeasure flag, which the protected recycleOnMeasure()
	 * method returns. AlertParams.createListView inflates it and copies its own flag in.
	 */
	protected static class RecycleListView extends ListView {
		public boolean recycleOnMeasure;

		public RecycleListView(Context context) {
			super(context);
		}

		public RecycleListView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		public RecycleListView(Context context, AttributeSet attrs,
				int defStyle) {
			super(context, attrs, defStyle);
		}

		protected boolean recycleOnMeasure() {
			return this.recycleOnMeasure;
		}
	}

	public AlertController(Context context, DialogInterface dialogInterface,
			Window window) {
		this.context = context;
		this.dialogInterface = dialogInterface;
		this.window = window;
		handler = new ButtonHandler(dialogInterface);
	}

	/**
	 * Searches depth-first and stops at the first match. It checks the view itself first, then
	 * each child from the last to the first. A view that is not a ViewGroup and is not an editor
	 * yields false.
	 */
	static boolean containsTextEditor(View v) {
		if (v.onCheckIsTextEditor()) {
			return true;
		}

		if (!(v instanceof ViewGroup)) {
			return false;
		}

		final ViewGroup vg = (ViewGroup) v;
		int cnt = vg.getChildCount();
		while (cnt > 0) {
			cnt--;
			if (containsTextEditor(vg.getChildAt(cnt))) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Runs once, with the content fields already set. setupView reads those fields only here, so
	 * values set afterwards reach only the title, message and icon views.
	 */
	public void installContent() {

		// requestFeature has to come before setContentView, or the platform rejects the request.
		window.requestFeature(Window.FEATURE_NO_TITLE);
		// When no custom view holds a text editor, the window gets FLAG_ALT_FOCUSABLE_IM so it
		// does not interact with the input method. When the custom view has an editor, the flag is
		// left off so typing works.
		if (customView == null || !containsTextEditor(customView)) {
			window.setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
					WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		}
		window.setContentView(R.layout.dialog_frame);

		setupView();
	}

	/**
	 * titleView exists only after setupCustomPanel has seen a non-empty title, so before that only
	 * the field changes.
	 */
	public void setTitle(CharSequence title) {
		this.title = title;
		if (titleView != null) {
			titleView.setText(title);
		}
	}

	public void setCenterTitle(boolean centerTitle) {
		this.centerTitle = centerTitle;
	}

	public void setEmbeddedView(View view) {
		embeddedView = view;
	}

	public void setMessage(CharSequence message) {
		this.message = message;
		if (messageView != null) {
			messageView.setText(message);
		}
	}

	/**
	 * Clears hasViewSpacing so that padding from an earlier setCustomViewWithSpacing call is not
	 * applied.
	 */
	public void setCustomView(View view) {
		customView = view;
		hasViewSpacing = false;
	}

	public void setCustomViewWithSpacing(View view, int viewSpacingLeft,
			int viewSpacingTop, int viewSpacingRight, int viewSpacingBottom) {
		customView = view;
		hasViewSpacing = true;
		this.viewSpacingLeft = viewSpacingLeft;
		this.viewSpacingTop = viewSpacingTop;
		this.viewSpacingRight = viewSpacingRight;
		this.viewSpacingBottom = viewSpacingBottom;
	}

	/**
	 * whichButton must be BUTTON_POSITIVE, BUTTON_NEGATIVE or BUTTON_NEUTRAL; any other value
	 * throws IllegalArgumentException. A second call for the same button replaces its text,
	 * message and dismiss flag. With a null message and a listener, a handler message is made with
	 * what set to whichButton and obj set to the listener. With both null, the button keeps no
	 * message.
	 */
	public void setButton(int whichButton, CharSequence text,
			DialogInterface.OnClickListener listener, Message msg, boolean dismiss) {

		if (msg == null && listener != null) {
			msg = handler.obtainMessage(whichButton, listener);
		}

		switch (whichButton) {

		case DialogInterface.BUTTON_POSITIVE:
			positiveButtonText = text;
			positiveButtonMessage = msg;
			positiveDismiss = dismiss;
			break;

		case DialogInterface.BUTTON_NEGATIVE:
			negativeButtonText = text;
			negativeButtonMessage = msg;
			negativeDismiss = dismiss;
			break;

		case DialogInterface.BUTTON_NEUTRAL:
			neutralButtonText = text;
			neutralButtonMessage = msg;
			neutralDismiss = dismiss;
			break;

		default:
			throw new IllegalArgumentException("Button does not exist");
		}
	}

	/**
	 * Before setup the id is only stored, for setupCustomPanel to read. Afterwards a positive id
	 * loads that resource, 0 hides the icon, and a negative id changes nothing on screen.
	 */
	public void setIconId(int iconId) {
		this.iconId = iconId;

		if (iconView != null) {
			if (iconId > 0) {
				iconView.setImageResource(this.iconId);
			} else if (iconId == 0) {

				iconView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * A null drawable is stored but leaves any image already shown in place.
	 */
	public void setIcon(Drawable icon) {
		this.icon = icon;
		if ((iconView != null) && (this.icon != null)) {
			iconView.setImageDrawable(icon);
		}
	}

	public void setInverseBackground(boolean inverseBackground) {
		this.inverseBackground = inverseBackground;
	}

	/**
	 * Lets the scroll view use the key first. Before setupScrollPanel has run, scrollView is null
	 * and the result is false, so AlertDialog2 passes the key on to Dialog.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return (scrollView != null) && (scrollView.executeKeyEvent(event));
	}

	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return (scrollView != null) && (scrollView.executeKeyEvent(event));
	}

	/**
	 * Called from AlertDialog2.onAttachedToWindow. It resizes the parent panel with
	 * refreshTopPanel set to true, then records the current theme key. It does nothing without a
	 * window.
	 */
	public void applyTheme() {
		if (this.window != null) {
			ILinearLayout dialogLayout = (ILinearLayout) this.window
					.findViewById(R.id.parentPanel);
			resizeView(dialogLayout, true);
			if (!ActivityTracker.getThemeKey().equals(themeKey)) {
				themeKey = ActivityTracker.getThemeKey();
			}
		}
	}

	/**
	 * Fits the dialog into the screen and limits the content panel height.
	 */
	boolean resizeView(View dialogLayout, boolean refreshTopPanel) {
		boolean resized = false;
		if (dialogLayout != null) {
			int dialogLayoutHeight = dialogLayout.getHeight();
			int dialogLayoutWidth = dialogLayout.getWidth();
			// A height of 0 means the panel has not been laid out yet, so nothing changes and
			// false is returned.
			if (dialogLayoutHeight > 0) {
				ScreenMetrics metrics = ScreenMetrics.getInstance();
				int min = Math.min(metrics.screenWidth, metrics.screenHeight);
				int width = (int) (metrics.screenWidth * 1.0f);
				int height = (int) (metrics.screenHeight * 1.0f);
				// AUTO only widens dialogs narrower than half the screen. Portrait, 1080 px wide
				// screen: a 400 px dialog becomes 540, an 800 px one stays 800, and a 1200 px one
				// gets 1080. Landscape, 1920 by 1080 screen: min starts at 1080; a 700 px dialog
				// gives 700, a 400 px one gives 540, and a 1200 px one leaves 1080. DEFAULT keeps
				// the full screen width and height.
				switch (mode) {
				case AUTO:
					if (metrics.isLandscape) {
						if (dialogLayoutWidth <= min) {
							if (dialogLayoutWidth > min / 2) {
								min = dialogLayoutWidth;
							} else {
								min /= 2;
							}
						}
					} else {
						if (dialogLayoutWidth > width) {
							width = width;
						} else if (dialogLayoutWidth <= width / 2) {
							width /= 2;
						} else {
							width = dialogLayoutWidth;
						}
					}
					break;
				case MATCH_SCREEN_WIDTH:
					width = metrics.screenWidth;
					height = metrics.screenHeight;
					break;
				}
				ViewGroup.LayoutParams dialogLayoutParams = dialogLayout
						.getLayoutParams();
				// In landscape every mode, MATCH_SCREEN_WIDTH included, takes min as the width, so
				// the dialog is never wider than the screen's short side.
				if (metrics.isLandscape) {
					width = min;
				}
				dialogLayoutParams.width = width;
				dialogLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
				// The height wraps its content unless the measured height is greater than the
				// screen height; then it is fixed at the screen height.
				if (dialogLayoutHeight > height) {
					dialogLayoutHeight = height;
					dialogLayoutParams.height = dialogLayoutHeight;
				}
				// With a custom view, the room for containPanel is the dialog height less the
				// title and button panels. A 2000 px dialog on a 1920 px screen is cut to 1920,
				// and less a 150 px title and 150 px buttons that leaves 1620. A taller panel is
				// fixed at that height. Otherwise, when refreshTopPanel is set, the panel goes
				// back to wrapping and setupTopPanel runs again.
				if (customView != null) {
					dialogLayoutHeight -= window.findViewById(R.id.topPanel)
							.getHeight()
							+ window.findViewById(R.id.buttonPanel)
									.getHeight();
					View panel = window.findViewById(R.id.containPanel);
					ViewGroup.LayoutParams panelParams = panel.getLayoutParams();
					if (panel.getHeight() > dialogLayoutHeight) {
						panelParams.height = dialogLayoutHeight;
					} else if (refreshTopPanel) {
						panelParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
						setupTopPanel();
					}
				}
				dialogLayout.setLayoutParams(dialogLayoutParams);
				dialogLayout.requestLayout();
				resized = true;
			}
		}
		return resized;
	}

	/**
	 * Fills the title layout, then the message or list, the buttons, the title text or embedded
	 * view, and then the custom view. setupPanels comes last and binds the list adapter once the
	 * list has been placed.
	 */
	private void setupView() {

		setupTopPanel();

		LinearLayout contentPanel = (LinearLayout) window
				.findViewById(R.id.contentPanel);
		setupScrollPanel(contentPanel);
		boolean hasButtons = setupButtons();

		LinearLayout topPanel = (LinearLayout) window
				.findViewById(R.id.topPanel);
		boolean hasTitle = setupCustomPanel(topPanel);

		View buttonPanel = window.findViewById(R.id.buttonPanel);
		// Focus is requested before the check below, so it happens whether or not any button
		// exists.
		buttonPanel.requestFocus();

		// With no shown button, the whole button bar is hidden.
		if (!hasButtons) {
			buttonPanel.setVisibility(8);
		}

		FrameLayout container = null;
		// container stays null unless there is a custom view, and setupPanels treats null as no
		// custom panel.
		if (customView != null) {
			container = (FrameLayout) window.findViewById(R.id.containPanel);
			FrameLayout panel = (FrameLayout) window
					.findViewById(R.id.customPanel);
			panel.addView(customView, new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));

			// Padding applies only when the view came through setCustomViewWithSpacing.
			if (hasViewSpacing) {
				panel.setPadding(viewSpacingLeft, viewSpacingTop,
						viewSpacingRight, viewSpacingBottom);
			}

			// When there is a list, setupScrollPanel gave contentPanel a weight of 1. A weight of
			// 0 here leaves the spare height to the list rather than to the custom view.
			if (listView != null) {
				((LinearLayout.LayoutParams) container.getLayoutParams()).weight = 0.0f;
			}
		} else if (message == null) {
			window.findViewById(R.id.containPanel).getLayoutParams().height = DensityUtil
					.dipToPx(12.0f);
		} else {
			window.findViewById(R.id.containPanel).setVisibility(View.GONE);

		}

		setupPanels(topPanel, contentPanel, container, hasButtons, hasTitle,
				buttonPanel);
	}

	/**
	 * Inflates dialog_title for MATCH_SCREEN_WIDTH and dialog_title_bar for any other mode,
	 * appends it to parentPanel, and registers a LayoutListener on its view tree. Each call
	 * appends another layout and registers another listener, and resizeView may call it again.
	 */
	private void setupTopPanel() {
		ILinearLayout topPanel = (ILinearLayout) window
				.findViewById(R.id.parentPanel);

		switch (mode) {
		case MATCH_SCREEN_WIDTH:
			topPanel.addView((LinearLayout) LayoutInflater.from(context)
					.inflate(R.layout.dialog_title, null));
			break;
		case AUTO:
		case DEFAULT:
		default:
			topPanel.addView(LayoutInflater.from(context).inflate(
					R.layout.dialog_title_bar, null));
			break;
		}

		ViewTreeObserver observer = topPanel.getViewTreeObserver();
		observer.addOnGlobalLayoutListener(new LayoutListener(this, topPanel));

	}

	/**
	 * Returns whether the title area is shown: true for an embedded view or a non-empty title,
	 * false otherwise. An embedded view replaces the title template. The icon comes from iconId
	 * when it is positive, or else from the drawable. iconId 0 hides the icon and gives the title
	 * the icon's padding. -1 with no drawable leaves the icon as the layout defines it.
	 */
	private boolean setupCustomPanel(LinearLayout topPanel) {
		boolean hasTopPanel = true;
		if (embeddedView != null) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			topPanel.addView(embeddedView, params);
			window.findViewById(R.id.titleTemplate).setVisibility(View.GONE);
		} else {
			boolean hasTitle = !TextUtils.isEmpty(title);
			iconView = (ImageView) window.findViewById(R.id.icon);
			if (hasTitle) {
				topPanel.setVisibility(View.VISIBLE);
				titleView = (TextView) window.findViewById(R.id.alertTitle);
				titleView.setText(title);
				if (centerTitle) {
					titleView.setGravity(Gravity.CENTER);
				}

				if (iconId > 0) {
					iconView.setImageResource(iconId);
					iconView.setVisibility(View.VISIBLE);
				} else if (icon != null) {
					iconView.setImageDrawable(icon);
					iconView.setVisibility(View.VISIBLE);
				} else if (iconId == 0) {
					titleView.setPadding(iconView.getPaddingLeft(), iconView.getPaddingTop(), iconView.getPaddingRight(), iconView.getPaddingBottom());
					iconView.setVisibility(View.GONE);
				}
			} else {
				topPanel.setVisibility(View.GONE);
				iconView.setVisibility(View.GONE);

				hasTopPanel = false;
			}
		}
		return hasTopPanel;
	}

	/**
	 * The message and the list share contentPanel. A message goes into the scroll view. Only when
	 * there is no message is the scroll view swapped for the list, which gets height 0 and weight
	 * 1 so it fills the space left. With neither, contentPanel is hidden.
	 */
	private void setupScrollPanel(LinearLayout contentPanel) {
		scrollView = (ScrollView) window.findViewById(R.id.scrollView);
		scrollView.setFocusable(false);

		messageView = (TextView) window.findViewById(R.id.message);
		// If the layout has no message view, setup stops here with only scrollView set.
		if (messageView == null) {
			return;
		}
		if (message != null) {
			messageView.setText(message);
		} else {
			messageView.setVisibility(View.GONE);
			scrollView.removeView(messageView);

			if (listView != null) {
				contentPanel.removeView(window.findViewById(R.id.scrollView));
				contentPanel.addView(listView, new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));

				contentPanel.setLayoutParams(new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));
			} else {
				contentPanel.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Shows each button only when its text is non-empty and records the shown ones as bits 1, 2
	 * and 4. Returns true when at least one button is shown.
	 */
	private boolean setupButtons() {
		int BIT_BUTTON_POSITIVE = 1;
		int BIT_BUTTON_NEGATIVE = 2;
		int BIT_BUTTON_NEUTRAL = 4;
		int whichButtons = 0;
		positiveButton = (TextView) window.findViewById(R.id.button1);
		positiveButton.setOnClickListener(buttonClickListener);

		if (TextUtils.isEmpty(positiveButtonText)) {
			positiveButton.setVisibility(8);
		} else {
			positiveButton.setText(positiveButtonText);
			positiveButton.setVisibility(0);
			if (positiveDismiss) {
				defaultButton = positiveButton;
			}
			whichButtons |= BIT_BUTTON_POSITIVE;
		}

		negativeButton = (TextView) window.findViewById(R.id.button2);
		negativeButton.setOnClickListener(buttonClickListener);

		if (TextUtils.isEmpty(negativeButtonText)) {
			negativeButton.setVisibility(8);
		} else {
			negativeButton.setText(negativeButtonText);
			negativeButton.setVisibility(0);
			if ((defaultButton == null) && (negativeDismiss)) {
				defaultButton = negativeButton;
			}
			whichButtons |= BIT_BUTTON_NEGATIVE;
		}

		this.neutralButton = (TextView) window.findViewById(R.id.button3);
		this.neutralButton.setOnClickListener(buttonClickListener);

		if (TextUtils.isEmpty(neutralButtonText)) {
			this.neutralButton.setVisibility(8);
		} else {
			this.neutralButton.setText(this.neutralButtonText);
			this.neutralButton.setVisibility(0);
			if ((defaultButton == null) && (neutralDismiss)) {
				defaultButton = this.neutralButton;
			}
			whichButtons |= BIT_BUTTON_NEUTRAL;
		}

		// In MATCH_SCREEN_WIDTH the default button gets the bottom highlight style; in other modes
		// it gets the standard highlight.
		if (defaultButton != null) {
			if (mode == DialogMode.MATCH_SCREEN_WIDTH) {
				defaultButton.setBackgroundResource(R.drawable.dialog_button_highlight_bottom);
				defaultButton.setTextColor(context.getResources()
						.getColorStateList(R.color.dialog_button_text_bottom));
			} else {
				defaultButton.setBackgroundResource(R.drawable.dialog_button_highlight);
				defaultButton.setTextColor(-1);
			}
		}

		// In MATCH_SCREEN_WIDTH, divider1 shows after a visible positive button only when a
		// negative or neutral button is also visible. divider2 shows only when both the negative
		// and neutral buttons are visible. A divider whose left button is hidden keeps its layout
		// state.
		if (mode == DialogMode.MATCH_SCREEN_WIDTH) {
			if ((positiveButton != null)
					&& (positiveButton.getVisibility() == View.VISIBLE)) {
				if (((negativeButton != null)
						&& (negativeButton.getVisibility() == View.VISIBLE))
						|| ((this.neutralButton != null) && (this.neutralButton
								.getVisibility() == View.VISIBLE))) {
					window.findViewById(R.id.divider1).setVisibility(
							View.VISIBLE);
				} else {
					window.findViewById(R.id.divider1).setVisibility(View.GONE);
				}
			}
			if ((negativeButton != null)
					&& (negativeButton.getVisibility() == View.VISIBLE)) {
				if ((this.neutralButton != null)
						&& (this.neutralButton.getVisibility() == View.VISIBLE)) {
					window.findViewById(R.id.divider2).setVisibility(
							View.VISIBLE);
				} else {
					window.findViewById(R.id.divider2).setVisibility(View.GONE);
				}
			}
		}

		// Only a lone button is centered. Positive alone gives 1 and is styled. Positive plus
		// neutral gives 5, which matches no case, so the layout stays as it is.
		if (whichButtons == BIT_BUTTON_POSITIVE) {
			styleButton(positiveButton);
		} else if (whichButtons == BIT_BUTTON_NEGATIVE) {
			styleButton(negativeButton);
		} else if (whichButtons == BIT_BUTTON_NEUTRAL) {
			styleButton(this.neutralButton);
		}
		return whichButtons != 0;
	}

	/**
	 * Centers the button and shows both spacers. The button's layout params must be
	 * LinearLayout.LayoutParams, or the cast throws.
	 */
	private void styleButton(TextView button) {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) button
				.getLayoutParams();
		params.gravity = Gravity.CENTER_HORIZONTAL;
		button.setLayoutParams(params);
		window.findViewById(R.id.leftSpacer).setVisibility(View.VISIBLE);
		window.findViewById(R.id.rightSpacer).setVisibility(View.VISIBLE);
	}

	private void setupPanels(LinearLayout topPanel, LinearLayout contentPanel,
			View customPanel, boolean hasButtons, boolean hasTitle,
			View buttonPanel) {
		// Slots fill from index 0 in the order title, content, custom, buttons, skipping the
		// absent ones. With no title but with content, a custom view and buttons, those take slots
		// 0, 1 and 2. A hidden contentPanel still takes a slot, as null.
		boolean[] allowCollapse = new boolean[4];
		View[] panels = new View[4];
		int panelCount = 0;
		if (hasTitle) {
			panels[0] = topPanel;
			allowCollapse[0] = false;
			panelCount++;
		}

		panels[panelCount] = (contentPanel.getVisibility() == View.GONE) ? null
				: contentPanel;
		allowCollapse[panelCount] = (listView != null);
		panelCount++;

		if (customPanel != null) {
			panels[panelCount] = customPanel;
			allowCollapse[panelCount] = inverseBackground;
			panelCount++;
		}

		if (hasButtons) {
			panels[panelCount] = buttonPanel;
			allowCollapse[panelCount] = true;
		}

		// The adapter is bound only here, at the end of setup. A checkedItem above -1 is both
		// checked and scrolled to.
		if ((listView != null) && (adapter != null)) {
			listView.setAdapter(adapter);
			if (checkedItem > -1) {
				listView.setItemChecked(checkedItem, true);
				listView.setSelection(checkedItem);
			}
		}
	}

}
