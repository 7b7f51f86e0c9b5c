package com.baidu.shucheng91.bookread.text;

import com.baidu.shucheng.R;

/** The answer of an urge: on success the info is loaded again, otherwise the failure shows. */
class HastenUrgeHandler extends SendResultHandler {
    private final HastenActivity activity;

    HastenUrgeHandler(HastenActivity activity) {
        super(activity, R.string.hasten_urge_success);
        this.activity = activity;
    }

    @Override
    void onSent() {
        activity.showWaiting(false, 1);
        new HastenLoadThread(activity).start();
    }
}
