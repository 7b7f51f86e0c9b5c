package com.baidu.shucheng91.bookread.pdf.view;

import android.text.Editable;

import com.baidu.shucheng91.common.view.AfterTextWatcher;

/**
 * Keeps the go-to-page number within the book: a larger number becomes the last page.
 */
class PageTextWatcher extends AfterTextWatcher {

    final PdfViewActivity activity;

    PageTextWatcher(PdfViewActivity activity) {
        this.activity = activity;
    }

    public void afterTextChanged(Editable s) {
        try {
            if (s.length() > 0 && Integer.parseInt(s.toString()) > activity.getPageCount()) {
                s.replace(0, s.length(), Integer.toString(activity.getPageCount()));
            }
        } catch (NumberFormatException e) {
            s.clear();
        }
    }
}
