/*
 * Leaves the reader on click: prepareExit runs first, then finish closes the activity.
 */
package com.baidu.shucheng91.bookread.text;

import android.view.View;

class ExitClickListener implements View.OnClickListener {
    final TextViewerActivity activity;

    ExitClickListener(TextViewerActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.prepareExit();
        activity.finish();
    }
}
