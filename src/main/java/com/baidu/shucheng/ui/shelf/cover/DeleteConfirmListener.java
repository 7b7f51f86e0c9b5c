/*
 * Confirm-button handler for the delete dialog: it closes the dialog, shows the activity's
 * cancelable waiting indicator with the deleting-books message, then starts a DeleteTask built
 * from this listener, which carries the owner and the selected books.
 */
package com.baidu.shucheng.ui.shelf.cover;

import android.view.View;

import com.baidu.shucheng.ui.common.MessageDialog;
import com.baidu.shucheng91.R;

import java.util.ArrayList;

class DeleteConfirmListener implements View.OnClickListener  {
	final LocalShelfLoader owner;
	final MessageDialog dialog;
	final ArrayList books;
	
	DeleteConfirmListener(LocalShelfLoader owner, MessageDialog dialog, ArrayList books){
		this.owner = owner;
		this.dialog = dialog;
		this.books = books;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		owner.activity.getWaiting()
				.setMessage(
						R.string.hint_delete_books_ing)
				.setCancelable(true).show(0);
		DeleteTask task = new DeleteTask(this);
		task.execute();
	}
}
