/*
 * Handles clicks on form views: it may send a form action to the FormView's listener, then always
 * runs the optional chained listener.
 */
package com.baidu.shucheng91.zone.style.view;

import android.os.Bundle;
import android.view.View;

import com.baidu.netprotocol.FormEntity;
import com.baidu.netprotocol.NdDataConst;

class FormViewClickListener implements View.OnClickListener {
	final FormView formView;

	private View targetView;
	private NdDataConst.FormStyle style;
	private FormEntity.StyleForm form;
	private Bundle bundle;
	private View.OnClickListener listener;
	/**
	 * When true, the action is sent even if formConfig is null or not clickable.
	 */
	private boolean alwaysSend;

	public FormViewClickListener(FormView formView, View targetView, NdDataConst.FormStyle style, FormEntity.StyleForm form, Bundle bundle, View.OnClickListener listener) {
		this(formView, targetView, style, form, bundle, listener, false);
	}

	public FormViewClickListener(FormView formView, View targetView, NdDataConst.FormStyle style, FormEntity.StyleForm form, Bundle bundle, View.OnClickListener listener, boolean alwaysSend) {
		this.formView = formView;
		this.targetView = targetView;
		this.style = style;
		this.form = form;
		this.bundle = bundle;
		this.listener = listener;
		this.alwaysSend = alwaysSend;
	}

	@Override
	public void onClick(View v) {
		// && binds tighter than ||, so a listener and form are always required, plus either a
		// clickable config or alwaysSend.
		if (formView.formActionListener != null && form != null && (formView.formConfig != null && formView.formConfig.clickable || alwaysSend)) {
			// Each click copies the view's extras and merges the per-view bundle over them, so its
			// keys win and formView.extras is not changed.
			Bundle tmpBundle = new Bundle(formView.extras);
			if(bundle != null) {
				tmpBundle.putAll(bundle);
			}


			formView.formActionListener.onFormAction(style, form.getMotionUrl(), targetView, tmpBundle);

		}

		if(listener != null) {
			listener.onClick(v);
		}
	}
}
