/*
 * A Dialog that hands all its content to an AlertController, made in its constructor for the
 * dialog's own window. onCreate, which the platform runs on the first show, calls installContent,
 * so the controller must be filled in before showing. onAttachedToWindow then calls applyTheme to
 * size the panels. Key events reach the controller's scroll view before Dialog's own handling.
 */
package com.baidu.shucheng91.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.baidu.shucheng91.R;

public class AlertDialog2 extends Dialog implements DialogInterface {
	AlertController controller;

	protected AlertDialog2(Context context) {
		this(context, R.style.DefaultAlertDialog);
	}

	protected AlertDialog2(Context context, int theme) {
		super(context, theme);
		this.controller = new AlertController(context, this, getWindow());
	}

	@Override
	public void show() {
		super.show();
	}

	/**
	 * Sets both the window title and the controller's title, which appears in the dialog's own
	 * title view.
	 */
	@Override
	public void setTitle(CharSequence title) {
		super.setTitle(title);
		this.controller.setTitle(title);
	}

	public void setCenterTitle(boolean centerTitle) {
		this.controller.setCenterTitle(centerTitle);
	}

	public void setMessage(CharSequence message) {
		this.controller.setMessage(message);
	}

	public void setCustomView(View view) {
		this.controller.setCustomView(view);
	}

	/** The dialog spreads over the screen's width, or wraps its content again. */
	public void setExpandContent(boolean expand) {
		getWindow().setLayout(expand ? android.view.ViewGroup.LayoutParams.MATCH_PARENT
				: android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public void setButton(int whichButton, CharSequence text,
			OnClickListener listener) {
		// Buttons added through this method always keep their dismiss flag set to true.
		this.controller.setButton(whichButton, text, listener, null, true);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.controller.installContent();
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (this.controller != null)
			this.controller.applyTheme();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// When the controller's scroll view takes the key, Dialog never sees it.
		if (this.controller.onKeyDown(keyCode, event))
			return true;
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (this.controller.onKeyUp(keyCode, event))
			return true;
		return super.onKeyUp(keyCode, event);
	}

	/** Lays the content out again after it changed. */
	public void refreshLayout() {
		getWindow().getDecorView().requestLayout();
	}
}
