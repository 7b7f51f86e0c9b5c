/*
 * Renders one fixed-size action button from a StyleForm7 entry. The button is a horizontal layout
 * holding a leading TextView and a caption TextView, and it is styled red with white text when the
 * entry's href is a submit action. The href's user-do type decides what the leading view shows: a
 * like icon whose selected state comes from a stored up-vote flag, a fixed text label, or an image
 * pulled from form.img. Clicks go to FormClickListener, which receives both child views and the
 * hide flag. showRewardCommentGuide and createRewardCommentGuide build a dimmed full-screen popup
 * positioned against the button.
 */
package com.baidu.shucheng91.zone.style.view.form;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.netprotocol.FormEntity;
import com.baidu.netprotocol.NdDataConst;
import com.baidu.shucheng.R;
import com.baidu.shucheng91.common.BitmapUtil;
import com.baidu.shucheng91.common.guide.GuideWizard;
import com.baidu.shucheng91.common.guide.GuideType;
import com.baidu.shucheng91.util.DensityUtil;
import com.baidu.shucheng91.zone.StyleActivity;
import com.baidu.shucheng91.zone.ndaction.NdActionHref;

public class MockTabRprcoFormView extends MockTabBaseFormView {
	
	/**
	 * Action kind parsed from the bound form's href; it is overwritten on each bind and picks the
	 * leading view's content.
	 */
	private NdDataConst.FrameUserDoType userDoType;
	public MockTabRprcoFormView(Context context) {
		super(context);
	}

	public MockTabRprcoFormView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public final Enum<?> getFormStyle() {
		return NdDataConst.MockType.DETAIL_RPRCO;
	}

	@Override
	public final <E> void bindData(E data, Bundle extra) {
		super.bindData(data, extra);
		
		DisplayMetrics dm = getResources().getDisplayMetrics(); 
		// Rounds 4 dp to the nearest pixel: at density 2.0 it gives (int)(8 + 0.5) = 8 px, and at
		// density 1.5 it gives (int)(6 + 0.5) = 6 px.
		int padding = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, dm) + 0.5);
		FrameLayout.LayoutParams mainParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// These fixed 96 x 38 dp values replace the MATCH_PARENT and WRAP_CONTENT sizes passed to
		// the constructor.
		mainParams.height = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 38, dm) + 0.5);
		mainParams.width = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 96, dm) + 0.5);

		// Stays null unless the data is a StyleForm7, so setFormContentView then receives null
		// content.
		LinearLayout layout = null;
		if (null != data && data instanceof FormEntity.StyleForm) {
			FormEntity.StyleForm styleForm = (FormEntity.StyleForm) data;
			if (null != styleForm && styleForm instanceof FormEntity.StyleForm7) {
				final FormEntity.StyleForm7 form = (FormEntity.StyleForm7) styleForm;
				boolean isSubmit = NdActionHref.isSubmit(form.href);
				layout = new LinearLayout(getContext());
				layout.setOrientation(LinearLayout.HORIZONTAL);
				layout.setGravity(Gravity.CENTER);
				layout.setBackgroundResource(isSubmit ? R.drawable.btn_style_red_selector : R.drawable.mock_form_selector);
				setViewFlag(layout, 8);
				
				final boolean hide;
				// Although named imageView, this TextView shows either a text label or, with text
				// size 0, only its background or a pulled image.
				TextView imageView = new TextView(getContext());
				imageView.setTextColor(getResources().getColor(isSubmit ? R.color.white : R.color.black));
				imageView.setGravity(Gravity.CENTER);
				imageView.setSingleLine(true);
				userDoType = NdActionHref.getUserDoType(form.href);
				switch (userDoType) {
				case COMMEND: {////评论点赞
					// Text size 0 hides any text, so only the selector background shows as the
					// like icon. Selected marks an existing up-vote, and disabling the layout
					// blocks a second like.
					imageView.setTextSize(0);
					imageView.setBackgroundResource(R.drawable.icon_good_selector);
					setViewFlag(imageView, 8);
					boolean hasUpVote = getDataBoolean("data_comment_has_up_vote");
					imageView.setSelected(hasUpVote);
					layout.setEnabled(!hasUpVote);
					hide = true;
					break;
				}
				case PYH_COMMEND: {////批阅会点赞
					imageView.setTextSize(0);
					imageView.setBackgroundResource(R.drawable.icon_good_selector);
					setViewFlag(imageView, 8);
					boolean hasUpVote = getDataBoolean("data_pyh_comment_has_up_vote");
					imageView.setSelected(hasUpVote);
					layout.setEnabled(!hasUpVote);
					hide = true;
					break;
				}
				case PYH_COMMENT:////批阅会评论
					imageView.setTextSize(16);
					imageView.setText(R.string.label_comment);
					hide = false;
					break;
				case PYH_REWARD:////批阅会赠书
				// Both reward types share one label.
				case REWARD_COMMENT:
					imageView.setTextSize(16);
					imageView.setText(R.string.user_do_reward);
					hide = false;
					break;
				case REVERT_COMMENT:
					imageView.setTextSize(16);
					imageView.setText(R.string.user_do_reply);
					hide = false;
					break;
				default:
					imageView.setTextSize(0);
					// The image is requested asynchronously, and MockImageCallback is given this
					// view. Without a pullover or an image URL the view is hidden, leaving only
					// the caption centred.
					if (null != drawablePullover && !TextUtils.isEmpty(form.img)) {
						drawablePullover.pullDrawable(form.img, 0, new MockImageCallback(this, imageView));
					} else {
						imageView.setVisibility(View.GONE);
					}
					hide = false;
					break;
				}
				LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				imageParams.rightMargin = padding;
				layout.addView(imageView, imageParams);
				
				TextView textView = new TextView(getContext());
				textView.setTextColor(getResources().getColor(isSubmit ? R.color.white : R.color.black));
				textView.setGravity(Gravity.CENTER);
				textView.setSingleLine(true);
				// A single line with an end ellipsis keeps long captions inside the fixed 96 dp
				// width.
				textView.setEllipsize(TextUtils.TruncateAt.END);
				textView.setTextSize(16);
				textView.setText(form.caption);
				layout.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				
				// hide is true only for the two like cases.
				layout.setOnClickListener(new FormClickListener(this, layout, imageView, hide, textView, form));
				
				// The href is parsed again here instead of reading userDoType. The guide is
				// scheduled only when GuideWizard.shouldShow returns false, and the 500 ms delay
				// gives the button time to be placed, since createRewardCommentGuide returns null
				// while its screen position is still zero.
				if (NdActionHref.getUserDoType(form.href) == NdDataConst.FrameUserDoType.REWARD_COMMENT &&
						!GuideWizard.shouldShow(GuideType.reward_comment)) {
					new MockTabRprcoGuideHandler(this, layout)
							.sendEmptyMessageDelayed(0, 500);
				}
			}
		}
		// Called on every bind, with null content when no StyleForm7 was bound.
		setFormContentView(layout, mainParams);
	}

	@Override
	public final <E> void bindExtra(E data, Bundle extra) {
	}

	// Shows the reward-comment guide as a full-screen popup pointing at the anchor view.
	static void showRewardCommentGuide(MockTabRprcoFormView formView, View anchor) {
		// The guide is shown only when the hosting activity is a StyleActivity; a null guide view
		// means nothing is shown.
		Activity activity = formView.getActivity();
		if (null != activity && activity instanceof StyleActivity) {
			StyleActivity styleActivity = (StyleActivity) activity;
			View guideView = createRewardCommentGuide(styleActivity, anchor);
			if (null != guideView) {
				// The popup is full-screen and focusable. The guide view takes focus so its key
				// listener receives key events, and both listeners receive the window.
				PopupWindow window = new PopupWindow(guideView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
				window.showAtLocation(styleActivity.getRootView(), Gravity.CENTER, 0, 0);
				window.setBackgroundDrawable(new BitmapDrawable());
				guideView.setFocusable(true);
				guideView.setFocusableInTouchMode(true);
				guideView.setOnClickListener(new MockTabRprcoGuideClickListener(formView, window));
				guideView.setOnKeyListener(new MockTabRprcoGuideKeyListener(formView, window));
			}
		}
	}

	// Builds the guide overlay, or returns null when the anchor is not placed where the guide fits.
	private static View createRewardCommentGuide(StyleActivity activity, View anchor) {
		if (null == activity) {
			return null;
		}
		RelativeLayout layout = new RelativeLayout(activity);
		// Translucent black backdrop (alpha 0xA5) that dims the screen behind the guide images.
		layout.setBackgroundColor(0xA5000000);
		if (null == anchor) {
			return null;
		}
		int[] location = new int[2];
		anchor.getLocationOnScreen(location);
		// Rejects an anchor at or beyond the top or left screen edge, such as one not yet placed,
		// whose location still reads (0, 0).
		if (location[0] <= 0 || location[1] <= 0) {
			return null;
		}
		int screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
		View rootView = activity.getRootView();
		int anchorBottom = location[1] + anchor.getMeasuredHeight();
		// The anchor's bottom edge must be above the root view's bottom and lower than 140 dp. For
		// example, y = 300 px plus 60 px height gives 360 px, which passes on a 1280 px root when
		// 140 dp is under 360 px.
		if (null == rootView || rootView.getHeight() <= anchorBottom || anchorBottom <= DensityUtil.dipToPx(140)) {
			return null;
		}
		int offset = DensityUtil.dipToPx(3.5F);
		
		ImageView pointerView = new ImageView(activity);
		pointerView.setImageResource(R.drawable.wizard_reward_comment_0);
		RelativeLayout.LayoutParams pointerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		pointerParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// Right-aligns the pointer with the anchor's right edge, shifted outward by offset. With a
		// 1080 px screen, an anchor at x = 900 and width 150, the margin is 1080 - 150 - 900 -
		// offset, which is 30 px minus offset.
		pointerParams.rightMargin = screenWidth - anchor.getMeasuredWidth() - location[0] - offset;
		pointerParams.topMargin = location[1] - offset;
		layout.addView(pointerView, pointerParams);
		
		ImageView tipView = new ImageView(activity);
		tipView.setImageResource(R.drawable.wizard_reward_comment_1);
		RelativeLayout.LayoutParams tipParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// If the tip image is wider than the distance from the screen's left edge to the anchor's
		// right edge, it is pinned left. Otherwise it is right-aligned like the pointer.
		if (BitmapUtil.getImageSize(R.drawable.wizard_reward_comment_1).width > anchor.getMeasuredWidth() + location[0]) {
			tipParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		} else {
			tipParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			tipParams.rightMargin = screenWidth - anchor.getMeasuredWidth() - location[0] - offset;
		}
		// Places the tip directly below the pointer image.
		tipParams.topMargin = location[1] - offset + BitmapUtil.getImageSize(R.drawable.wizard_reward_comment_0).height;
		layout.addView(tipView, tipParams);
		
		// The guide is marked as shown only after the overlay is fully built; every early null
		// return leaves it unmarked.
		GuideWizard.markWizardShown(GuideType.reward_comment);
		return layout;
	}

}
