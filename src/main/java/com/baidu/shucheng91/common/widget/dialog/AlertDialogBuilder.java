/*
 * Collects dialog settings in an AlertParams and turns them into an AlertDialog2. create gets the
 * dialog from newDialog and copies the params into its controller. It then sets cancel and key
 * handling, and for MATCH_SCREEN_WIDTH replaces the window background and places the window at the
 * bottom of the screen. Each create call builds a new dialog from the same params, and every
 * setter returns this for chaining.
 */
package com.baidu.shucheng91.common.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;

public class AlertDialogBuilder {
	private final AlertParams params;

	public AlertDialogBuilder(Context context) {
		this.params = new AlertParams(context);
	}

	public AlertDialogBuilder setTitle(int titleId) {
		this.params.title = this.params.context.getText(titleId);
		return this;
	}

	public AlertDialogBuilder setTitle(CharSequence title) {
		this.params.title = title;
		return this;
	}

	public AlertDialogBuilder setMessage(int messageId) {
		this.params.message = this.params.context.getText(messageId);
		return this;
	}

	public AlertDialogBuilder setMessage(CharSequence message) {
		this.params.message = message;
		return this;
	}

	public AlertDialogBuilder setMode(DialogMode mode) {
		this.params.mode = mode;
		return this;
	}

	/**
	 * Leaves positiveDismiss as it is, unlike the negative and neutral setters.
	 */
	public AlertDialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
		this.params.positiveButtonText = this.params.context.getText(textId);
		this.params.positiveButtonListener = listener;
		
		return this;
	}

	public AlertDialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
		this.params.positiveButtonText = text;
		this.params.positiveButtonListener = listener;
		return this;
	}

	/**
	 * Also sets negativeDismiss to false. A later setNegativeDismiss(true) turns it back on, so
	 * the order of calls matters.
	 */
	public AlertDialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
		this.params.negativeButtonText = this.params.context.getText(textId);
		this.params.negativeButtonListener = listener;
		setNegativeDismiss(false);
		return this;
	}

	public AlertDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
		this.params.negativeButtonText = text;
		this.params.negativeButtonListener = listener;
		setNegativeDismiss(false);
		return this;
	}

	/**
	 * Only a resource-id form exists, and it too sets neutralDismiss to false.
	 */
	public AlertDialogBuilder setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
		this.params.neutralButtonText = this.params.context.getText(textId);
		this.params.neutralButtonListener = listener;
		setNeutralDismiss(false);
		return this;
	}

	/**
	 * 积极按钮点击后对话框是否需要消失
	 */
	public AlertDialogBuilder setPositiveDismiss(boolean dismiss) {
		this.params.positiveDismiss = dismiss;
		return this;
	}

	/**
	 * 消极按钮点击后对话框是否需要消失
	 */
	public AlertDialogBuilder setNegativeDismiss(boolean dismiss) {
		this.params.negativeDismiss = dismiss;
		return this;
	}

	/**
	 * 中立按钮点击后对话框是否需要消失
	 */
	public AlertDialogBuilder setNeutralDismiss(boolean dismiss) {
		this.params.neutralDismiss = dismiss;
		return this;
	}

	public AlertDialogBuilder setCancelable(boolean cancelable) {
		this.params.cancelable = cancelable;
		return this;
	}

	public AlertDialogBuilder setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
		this.params.cancelListener = onCancelListener;
		return this;
	}

	public AlertDialogBuilder setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
		this.params.keyListener = onKeyListener;
		return this;
	}

	/**
	 * Without the single-choice flag, the rows use the plain layout and listener receives each row
	 * click.
	 */
	public AlertDialogBuilder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
		this.params.items = items;
		this.params.itemClickListener = listener;
		return this;
	}

	public AlertDialogBuilder setItems(int itemsId, DialogInterface.OnClickListener listener) {
		this.params.items = this.params.context.getResources().getTextArray(itemsId);
		this.params.itemClickListener = listener;
		return this;
	}

	/**
	 * checkedItem is the row that is checked and scrolled to once the list is bound; -1 checks
	 * nothing.
	 */
	public AlertDialogBuilder setSingleChoiceItems(int itemsId, int checkedItem, DialogInterface.OnClickListener listener) {
		this.params.items = this.params.context.getResources().getTextArray(itemsId);
		this.params.itemClickListener = listener;
		this.params.checkedItem = checkedItem;
		this.params.singleChoice = true;
		return this;
	}

	public AlertDialogBuilder setSingleChoiceItems(CharSequence[] items, int checkedItem,
			DialogInterface.OnClickListener listener) {
		this.params.items = items;
		this.params.itemClickListener = listener;
		this.params.checkedItem = checkedItem;
		this.params.singleChoice = true;
		return this;
	}

	/**
	 * The view goes into the custom panel below the content, not into the title area that
	 * AlertParams.customView replaces. Any spacing set earlier is dropped.
	 */
	public AlertDialogBuilder setView(View view) {
		this.params.viewWithSpacing = view;
		this.params.hasViewSpacing = false;
		return this;
	}

	/**
	 * The params reach the controller before the dialog is shown, so installContent, which runs on
	 * the first show, already sees them.
	 */
	public AlertDialog2 create() {
		AlertDialog2 dialog = newDialog(this.params.context);
		this.params.apply(dialog.controller);
		dialog.setCancelable(this.params.cancelable);
		dialog.setOnCancelListener(this.params.cancelListener);
		if (this.params.keyListener != null) {
			dialog.setOnKeyListener(this.params.keyListener);
		}
		if (params.mode == DialogMode.MATCH_SCREEN_WIDTH) {
			Window window = dialog.getWindow();
			window.setBackgroundDrawable(new ColorDrawable(0));
			window.setGravity(Gravity.BOTTOM);
		}
		return dialog;
	}

	/** The dialog create fills in; a subclass may make its own kind. */
	protected AlertDialog2 newDialog(Context context) {
		return new AlertDialog2(context);
	}

	/**
	 * Runs create and then show, and returns the dialog already showing.
	 */
	public AlertDialog2 show() {
		AlertDialog2 dialog = create();
		dialog.show();
		return dialog;
	}
}
