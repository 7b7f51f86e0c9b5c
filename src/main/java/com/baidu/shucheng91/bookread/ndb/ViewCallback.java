package com.baidu.shucheng91.bookread.ndb;

import com.nd.android.pandareaderlib.parser.ndb.LayerCallback;

/** A tapped hot spot of the page: the layer it names opens. */
class ViewCallback implements LayerCallback<Integer> {
    private final MagazineActivity activity;

    ViewCallback(MagazineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallback(Integer refIndex) {
        activity.pendingPage = refIndex;
        activity.processPendingJump();
    }
}
