/*
 * Routes the synopsis screen's clicks by view id: OK goes to SynopsisActivity.onConfirm, Cancel
 * finishes the activity, and the address line opens the URL stored in its tag.
 */
package com.baidu.shucheng91.bookshelf.synopsis;

import android.view.View;

import com.baidu.shucheng.R;
import com.baidu.shucheng91.util.DensityUtil;

/** OK confirms, Cancel closes, the address line opens the book's page (kept in its tag). */
class SynopsisClickListener implements View.OnClickListener {
    private final SynopsisActivity activity;

    SynopsisClickListener(SynopsisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_ok) {
            SynopsisActivity.onConfirm(activity);
        } else if (id == R.id.btn_cancel) {
            activity.finish();
        } else if (id == R.id.url && v.getTag() instanceof String) {
            // A tag that is not a String, null included, makes the tap do nothing, and so does any
            // other view id.
            DensityUtil.openUrl(activity, (String) v.getTag());
        }
    }
}
