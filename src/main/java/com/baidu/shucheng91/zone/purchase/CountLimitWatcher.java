/*
 * Keeps the chapter-count field between 1 and maxCount by rewriting the text after each edit.
 */
package com.baidu.shucheng91.zone.purchase;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

class CountLimitWatcher implements TextWatcher {
	final BuyCountClickListener owner;
	final long maxCount;
	final EditText input;

    CountLimitWatcher(BuyCountClickListener owner, long maxCount, EditText input) {
		this.owner = owner;
		this.maxCount = maxCount;
		this.input = input;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) { }

	@Override
	public void afterTextChanged(Editable s) {
		// Empty text, or a maxCount of -1, skips the check. Text that fails to parse counts as 0
		// and becomes 1. With maxCount 12, typing 40 is replaced by 12, and that rewrite calls
		// this watcher again with an in-range value.
		if (s != null && !s.toString().equals("") && maxCount != -1) {
			long curInput = 0;
			try {
				curInput = Long.parseLong(s.toString());
			} catch (NumberFormatException e) {
			}
			if (curInput > maxCount) {
				String tmp = String.valueOf(maxCount);
				input.setText(tmp);
			} else if (curInput < 1) {
				String tmp = String.valueOf(1);
				input.setText(tmp);
			}
		}
	}
}
