/*
 * Turns a DETAIL_HERO FormEntity into a single hero row. bindData walks dataItemList for the first
 * StyleForm10 whose heroAreaType is HERO. Inside a padded vertical LinearLayout, it builds a
 * FrameLayout with a StyleHeroView or a login link on the left and the item's rightInfo text at
 * the bottom right. Items of other types or other hero area types are skipped, and the loop stops
 * once a frame has been added. Whatever was built, possibly nothing, is always passed to
 * setFormContentView.
 */
package com.baidu.shucheng91.zone.style.view.form;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.netprotocol.FormEntity;
import com.baidu.netprotocol.FormEntity.StyleForm;
import com.baidu.netprotocol.FormEntity.StyleForm10;
import com.baidu.netprotocol.NdDataConst;
import com.baidu.shucheng.R;
import com.baidu.shucheng91.common.view.EmojiTextHelper;
import com.baidu.shucheng91.zone.style.view.StyleHeroView;
import com.baidu.shucheng91.zone.style.view.HintStyle;

import java.util.ArrayList;

/**
 * 英雄榜Area：英雄
 * */
public class HeroAreaFormView extends HeroAreaBaseFormView {

	@Override
	public final Enum<?> getFormStyle() {
		return NdDataConst.HeroAreaType.HERO;
	}

	public HeroAreaFormView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HeroAreaFormView(Context context) {
		super(context);
	}

	@Override
	protected final <E> void bindData(E data, Bundle prop) {
	    super.bindData(data, prop);
		LinearLayout container = null;
		if (null != data && data instanceof FormEntity) {
			FormEntity entity = (FormEntity) data;
			if (null != entity && entity.style == NdDataConst.FormStyle.DETAIL_HERO
					&& null != entity.dataItemList && !entity.dataItemList.isEmpty()) {
				DisplayMetrics dm = getResources().getDisplayMetrics();
				container = new LinearLayout(getContext());
				container.setOrientation(LinearLayout.VERTICAL);
				container.setGravity(Gravity.CENTER_VERTICAL);
				// Converts 13dp and 15dp to pixels, adding 0.5 so the int cast rounds to nearest;
				// at density 1.5, 13dp is 19.5, plus 0.5 gives 20.
				int paddingX = (int) (TypedValue.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP, 13, dm) + 0.5);
				int paddingY = (int) (TypedValue.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP, 15, dm) + 0.5);
				container.setPadding(paddingX, paddingY, paddingX, paddingY);
				ArrayList<StyleForm> items = entity.dataItemList;
				int size = items.size();
				for (int index = 0; index < size; index++) {
					if (index < size) {
						StyleForm item = items.get(index);
						if (null != item && item instanceof StyleForm10) {
							StyleForm10 s10 = (StyleForm10) item;
							FrameLayout frame = null;
							if (null != s10 && s10.heroAreaType == NdDataConst.HeroAreaType.HERO) {
								frame = new FrameLayout(getContext());
								// When both account and stat info are empty, a login prompt
								// replaces the hero view; the format resource receives the opening
								// and closing anchor tags around the ndaction:login link, and
								// clicks go to LoginLinkListener.
								if (TextUtils.isEmpty(s10.userAccount) && TextUtils.isEmpty(s10.statInfo)) {
									String loginHint = getResources().getString(R.string.format_login, "<a href='ndaction:login'>", "</a>");
									TextView hero = new TextView(getContext());
									hero.setTextSize(16);
									hero.setTextColor(getResources().getColor(R.color.uniform_light_gray));
									EmojiTextHelper.setLinkText(getContext(), hero, loginHint, new LoginLinkListener(this));
									FrameLayout.LayoutParams heroParams = new FrameLayout.LayoutParams(
											LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
									heroParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
									frame.addView(hero, heroParams);
								} else {
									StyleHeroView hero = new StyleHeroView(getContext());
									hero.setDrawablePullover(drawablePullover);
									hero.setStyle(HintStyle.NONE);
									hero.setHint(0);
									hero.setAvatarUrl(s10.img);
									// The avatar becomes clickable only when the item carries a
									// non-empty userNameHref.
									if (!TextUtils.isEmpty(s10.userNameHref)) {
										hero.setOnAvatarClickListener(new AvatarClickListener(
												this, s10));
									}
									hero.setUserAccount(s10.userAccount);
									hero.setFormatHello(0);
									hero.setStatInfo(s10.statInfo);
									hero.setLevel(s10.heroLevelImg, 0);
									setViewFlag(hero, 0x80);
									FrameLayout.LayoutParams heroParams = new FrameLayout.LayoutParams(
											LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
									heroParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
									frame.addView(hero, heroParams);
								}
								if (null != frame) {
									TextView rightInfo = new TextView(getContext());
									rightInfo.setTextSize(12);
									rightInfo.setTextColor(getResources().getColor(R.color.uniform_light_gray));
									// The rightInfo text is added in both branches, anchored
									// bottom right, and is rendered through setLinkText with no
									// click listener.
									EmojiTextHelper.setLinkText(getContext(), rightInfo, s10.rightInfo, null);
									FrameLayout.LayoutParams infoParams = new FrameLayout.LayoutParams(
											LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
									infoParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
									frame.addView(rightInfo, infoParams);
								}
							}
							// Only the first matching hero is rendered; the break leaves any later
							// items unused.
							if (null != frame) {
								container.addView(frame);
								break;
							}
						}
					}
				}
			}
		}
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT; container is null only when the entity
		// checks fail, while an entity with no matching HERO item yields an empty padded layout.
		setFormContentView(container, new FrameLayout.LayoutParams(-1, -2));
	}

	@Override
	public final <E> void afterBind(E data, Bundle prop) {
		super.afterBind(data, prop);
	}

}
