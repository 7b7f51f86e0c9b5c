/*
 * Abstract FormView base for the hero-area form views; it only forwards both constructors to
 * FormView and adds nothing else.
 */
package com.baidu.shucheng91.zone.style.view.form;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.shucheng91.zone.style.view.FormView;

/**
 * 英雄榜Area：基类。
 * */
public abstract class HeroAreaBaseFormView extends FormView {

	public HeroAreaBaseFormView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HeroAreaBaseFormView(Context context) {
		super(context);
	}

}
