package com.baidu.shucheng91.common.view;

import android.content.Context;
import android.graphics.ColorFilter;
import android.util.AttributeSet;
import android.view.View;

/** A view that draws itself and takes a colour filter (night mode, skins) for what it draws. */
public abstract class SuperView extends View {

	public SuperView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public abstract void setColorFilter(ColorFilter cf);
}
