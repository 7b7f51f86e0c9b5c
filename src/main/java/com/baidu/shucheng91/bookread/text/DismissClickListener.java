/*
 * Click listener that dismisses the book menu dialog; BookMenuDialog sets it on its top bar.
 */
package com.baidu.shucheng91.bookread.text;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final BookMenuDialog dialog;


    DismissClickListener(BookMenuDialog dialog) {
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.dismiss();
    }
}
