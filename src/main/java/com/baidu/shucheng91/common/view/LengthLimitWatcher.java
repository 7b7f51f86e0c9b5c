/*
 * Trims typed or pasted text back to the limit after each change and puts the cursor at the cut.
 */
package com.baidu.shucheng91.common.view;

import android.text.Editable;
import android.widget.EditText;

/** Cuts what is typed into an input field beyond maxLength characters. */
public class LengthLimitWatcher extends AfterTextWatcher {
    private final EditText input;
    private final int maxLength;

    public LengthLimitWatcher(EditText input, int maxLength) {
        this.input = input;
        this.maxLength = maxLength;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > maxLength) {
            // Deleting edits the Editable in place, which calls afterTextChanged again; that
            // second pass finds the length at maxLength and does nothing.
            s.delete(maxLength, s.length());
            input.setSelection(maxLength);
        }
    }
}
