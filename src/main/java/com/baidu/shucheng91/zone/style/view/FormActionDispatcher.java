/*
 * Offers each form action's URL to StyleHelper.handleMotionUrl with the layout's host context
 * first; the wrapped listener receives the action only when that call returns false and the
 * listener is non-null.
 */
package com.baidu.shucheng91.zone.style.view;

import android.os.Bundle;
import android.view.View;

import com.baidu.netprotocol.NdDataConst;
import com.baidu.shucheng91.zone.style.StyleHelper;

class FormActionDispatcher implements FormActionListener {
	final StyleLayout layout;
	final FormActionListener listener;

	FormActionDispatcher(StyleLayout layout, FormActionListener listener) {
		this.layout = layout;
		this.listener = listener;
	}

	@Override
	public void onFormAction(NdDataConst.FormStyle style, String url, View targetView, Bundle bundle) {
		if (!StyleHelper.handleMotionUrl(url, targetView, bundle, layout.hostContext, true) && listener != null) {
			listener.onFormAction(style, url, targetView, bundle);
		}
	}
}
