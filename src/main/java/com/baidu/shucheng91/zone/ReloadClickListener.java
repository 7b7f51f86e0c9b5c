package com.baidu.shucheng91.zone;

import android.view.View;

/** The error view's reload button: the channel page is loaded again. */
final class ReloadClickListener implements View.OnClickListener {
    private final PyhActivity activity;

    ReloadClickListener(PyhActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.reload();
    }
}
