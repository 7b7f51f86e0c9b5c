/*
 * Horizontal header for a user, built from one inflated layout with a hint badge, a
 * StyleAvatarView, account text, a hello line, stats text and a level image. The observer and
 * pullover setters also pass the same objects to the avatar view, so avatar and level images come
 * from one cache and one loader. setLevel follows the same cache-then-fetch path as the avatar,
 * using a LevelPullCallback for the fetch. The badge's background, text colour and visibility
 * follow the current HintStyle, which starts as GRAY.
 */
package com.baidu.shucheng91.zone.style.view;

import android.content.Context;
import android.graphics.ColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.shucheng.R;
import com.baidu.shucheng91.common.BitmapUtil;
import com.baidu.shucheng91.common.data.DrawablePullover;
import com.baidu.shucheng91.common.view.EmojiTextHelper;
import com.baidu.shucheng91.util.DensityUtil;
import com.baidu.shucheng91.util.skin.SkinManager;
import com.baidu.shucheng91.util.skin.Skinnable;
import com.baidu.shucheng91.zone.style.StyleDrawableObserver;

public class StyleHeroView extends LinearLayout implements Skinnable{

	StyleDrawableObserver drawableObserver;
	private DrawablePullover drawablePullover;
	
	private TextView hintView;
	private StyleAvatarView avatarView;

	private TextView userAccountView;
	private TextView formatHelloView;
	private TextView statInfoView;
	
	private HintStyle style;
	float textSize;
	
	ImageView levelView;
	
	public StyleHeroView(Context context) {
		this(context, null);
	}
	
	@SuppressWarnings("deprecation")
	public StyleHeroView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		super.setOrientation(HORIZONTAL);
		super.setGravity(Gravity.CENTER_VERTICAL);
		
		style = HintStyle.GRAY;
		textSize = DensityUtil.spToPx(12f);
		
		View view = View.inflate(getContext(), R.layout.style_hero_view, null);
		// The layout is inflated without a parent, so its layout params are supplied here when it
		// is added.
		addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		
		hintView = (TextView) view.findViewById(R.id.hint);
		hintView.setBackgroundResource(HintStyle.getBackgroundRes(style));
		hintView.setTextColor(getResources().getColor(HintStyle.getTextColorRes(style)));
		// NONE hides the badge with INVISIBLE rather than GONE, so the badge keeps its space in
		// the row.
		hintView.setVisibility(style == HintStyle.NONE ? View.INVISIBLE : View.VISIBLE);
		
		avatarView = (StyleAvatarView) view.findViewById(R.id.avatar);
		
		userAccountView = (TextView) view.findViewById(R.id.userAccount);
		
		formatHelloView = (TextView) view.findViewById(R.id.formatHello);
		statInfoView = (TextView) view.findViewById(R.id.statInfo);
		
		levelView = (ImageView) view.findViewById(R.id.level);
	}
	
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The constructor already added the inflated layout as the one child, so any child
		// declared in XML pushes the count past 1 and the view throws.
		if (getChildCount() > 1) {
			throw new IllegalArgumentException(this.getClass().getSimpleName() + " Usage Error!");
		}
	}
	
	public void setDrawableObserver(StyleDrawableObserver observer) {
		drawableObserver = observer;
		// Passing the observer on lets the avatar share the cache that setLevel uses.
		avatarView.setDrawableObserver(observer);
	}
	
	public void setDrawablePullover(DrawablePullover drawablePullover) {
		this.drawablePullover = drawablePullover;
		avatarView.setDrawablePullover(drawablePullover);
	}
	
	public void setStyle(HintStyle style) {
		this.style = style;
		hintView.setBackgroundResource(HintStyle.getBackgroundRes(style));
		hintView.setTextColor(getResources().getColor(HintStyle.getTextColorRes(style)));
		hintView.setVisibility(style == HintStyle.NONE ? View.INVISIBLE : View.VISIBLE);
	}
	
	public void setHint(int hint) {
		// The number is shown as its decimal text; for example, 5 becomes "5".
		hintView.setText(String.valueOf(hint));
	}
	
	public void setOnAvatarClickListener( OnClickListener onAvatarClickListener ) {
		avatarView.setOnAvatarClickListener(onAvatarClickListener);
	}
	
	public void setAvatarUrl(String avatarUrl) {
		avatarView.setAvatarUrl(avatarUrl);
	}
	
	public void setUserAccount(String userAccount) {
		userAccountView.setText(userAccount);
	}
	
	public void setStatInfo(String statInfo) {
		// A null or empty statInfo leaves the previous text in place.
		if ( !TextUtils.isEmpty(statInfo) ) {
			SpannableStringBuilder statInfoStr = EmojiTextHelper.parse( getContext(), statInfo, null, 0, true );
			SpannableString vipSpan = EmojiTextHelper.toSpannableString( getContext(), statInfoStr );
			statInfoView.setText( vipSpan );
			// LinkMovementMethod lets any clickable spans in the parsed emoji text respond to
			// taps.
			statInfoView.setMovementMethod( LinkMovementMethod.getInstance() );
		}
	}
	
	public void setLevel(String levelImageUrl, int visibility) {
		// Visibility is applied even when the URL is empty, so a caller can hide the level by
		// passing an empty URL.
		levelView.setVisibility(visibility);
		if (!TextUtils.isEmpty(levelImageUrl)) {
			boolean isDone = false;
			if (drawableObserver != null) {
				BitmapDrawable bd = drawableObserver.getDrawable(levelImageUrl);
				if (!BitmapUtil.isInvalid(bd)) {
					isDone = true;
					levelView.setImageDrawable(bd);
				}
			}
			if (!isDone && drawablePullover != null) {
				drawablePullover.pullDrawable(levelImageUrl, 0, new LevelPullCallback(this, levelImageUrl));
			}
		}
	}
	
	public void setFormatHello(int visibility) {
		formatHelloView.setVisibility(visibility);
	}
	
	@Deprecated
	public void setOrientation(int orientation) {
		super.setOrientation(orientation);
	}
	
	@Deprecated
	public void setGravity(int gravity) {
		super.setGravity(gravity);
	}
	
	@Override
	public void setColorFilter(ColorFilter filter) {
		// Reapplies the skin to the stats text only; the filter argument is not used.
		SkinManager.getInstance().applySkin(statInfoView, false);
	}
}
