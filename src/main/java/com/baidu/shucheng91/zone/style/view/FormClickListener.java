/*
 * Turns a click into a SuperStyleView form action; form, style and target view are fixed at
 * construction, while the owner's listener and extras are read per click.
 */
package com.baidu.shucheng91.zone.style.view;

import android.view.View;

import com.baidu.netprotocol.FormEntity;
import com.baidu.netprotocol.NdDataConst;

class FormClickListener implements View.OnClickListener {
	final SuperStyleView owner;
	final FormEntity.StyleForm form;
	final NdDataConst.FormStyle style;
	final View targetView;

	FormClickListener(SuperStyleView owner, FormEntity.StyleForm form, NdDataConst.FormStyle style, View targetView) {
		this.owner = owner;
		this.form = form;
		this.style = style;
		this.targetView = targetView;
	}

	@Override
	public void onClick(View v) {
		// A missing listener or null form makes the click do nothing.
		if(this.owner.formActionListener != null && this.form != null) {
			this.owner.formActionListener.onFormAction(this.style, this.form.getMotionUrl(), this.targetView, this.owner.extras);
		}

	}
}
