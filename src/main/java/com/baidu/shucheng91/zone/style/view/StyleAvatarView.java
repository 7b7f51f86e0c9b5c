/*
 * Avatar widget that shows a framed background with a 49dp image centred inside it. setAvatarUrl
 * first asks the StyleDrawableObserver for a cached drawable for the URL and shows it when it is
 * valid. Otherwise it asks the DrawablePullover to fetch the image, passing an AvatarPullCallback
 * bound to this view and URL. Both helpers are set separately and are optional, so with neither of
 * them set, a URL changes nothing.
 */
package com.baidu.shucheng91.zone.style.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;

import com.baidu.shucheng.R;
import com.baidu.shucheng91.common.BitmapUtil;
import com.baidu.shucheng91.common.ImageSize;
import com.baidu.shucheng91.common.data.DrawablePullover;
import com.baidu.shucheng91.util.DensityUtil;
import com.baidu.shucheng91.zone.style.StyleDrawableObserver;

public class StyleAvatarView extends LinearLayout {
	
	ImageSize avatarFrame;
	ImageView avatarImage;
	StyleDrawableObserver drawableObserver;
	private DrawablePullover drawablePullover;
	
	public StyleAvatarView(Context context) {
		this(context, null);
	}

	@SuppressWarnings("deprecation")
	public StyleAvatarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		super.setOrientation(VERTICAL);
		super.setGravity(Gravity.CENTER);
		
		super.setBackgroundResource(R.drawable.avater_bg);
		avatarFrame = BitmapUtil.getImageSize(R.drawable.avater_bg);
		// avatarFrame is the background image's size shrunk by 1dp in each dimension; for example,
		// a 100x100 px frame at density 2 becomes 98x98.
		avatarFrame.height = avatarFrame.height - DensityUtil.dipToPx(1f);
		avatarFrame.width = avatarFrame.width - DensityUtil.dipToPx(1f);
		
		avatarImage = new ImageView(getContext());
		// The default picture sits in the background and the selector in the foreground, so
		// setAvatarDrawable swaps the picture while the pressed-state overlay stays.
		avatarImage.setBackgroundResource(R.drawable.default_avatar);
		avatarImage.setScaleType(ScaleType.FIT_XY);
		avatarImage.setImageResource(R.drawable.btn_avatar_selector);
		ViewGroup.LayoutParams par = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		LayoutParams linearPar = (LayoutParams) par;
		// Both size fields are overwritten with 49dp here, so the WRAP_CONTENT values given above
		// never take effect.
		linearPar.height = DensityUtil.dipToPx(49f);
		linearPar.width = DensityUtil.dipToPx(49f);
		linearPar.gravity = Gravity.CENTER;
		addView(avatarImage, par);
	}
	
	public void setDrawableObserver(StyleDrawableObserver observer) {
		drawableObserver = observer;
	}
	
	public void setDrawablePullover(DrawablePullover drawablePullover) {
		this.drawablePullover = drawablePullover;
	}
	
	public void setAvatarUrl(String avatarUrl) {
		// A null or empty URL keeps the current picture.
		if (!TextUtils.isEmpty(avatarUrl)) {
			boolean isDone = false;
			if (drawableObserver != null) {
				BitmapDrawable bd = drawableObserver.getDrawable(avatarUrl);
				// A drawable that BitmapUtil reports as invalid is not shown, and control falls
				// through to a fetch.
				if (!BitmapUtil.isInvalid(bd)) {
					isDone = true;
					setAvatarDrawable(bd);
				}
			}
			if (!isDone && drawablePullover != null) {
				drawablePullover.pullDrawable(avatarUrl, 0, new AvatarPullCallback(this, avatarUrl));
			}
		}
	}
	
	public void setAvatarDrawable(Drawable drawable) {
		avatarImage.setBackgroundDrawable(drawable);
	}
	
	public void setOnAvatarClickListener( OnClickListener onAvatarClickListener ) {
		avatarImage.setOnClickListener(onAvatarClickListener);
	}
	
	public void setAvatarSelector(Drawable drawable) {
		avatarImage.setImageDrawable(drawable);
	}
	
	public final ImageView getAvatarImage() {
		return avatarImage;
	}
}
