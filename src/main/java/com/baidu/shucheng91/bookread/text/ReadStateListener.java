/*
 * Mirrors chapter loading in the viewer. Load start shows progress at 0, marks the activity busy
 * and clears waitingForLoad; load end hides progress and calls onChapterLoaded. Reports in between
 * are ignored.
 */
package com.baidu.shucheng91.bookread.text;

import com.baidu.shucheng91.bookread.state.ReadStateCallback;

//阅读状态的回调
class ReadStateListener implements ReadStateCallback {
    final TextViewerActivity activity;

    ReadStateListener(TextViewerActivity activity) {
        this.activity = activity;
    }

    public void onLoadStart() {
        activity.showProgress(true, 0);
        activity.setBusy(true);
        activity.waitingForLoad = false;
    }

    public void onLoading() {
    }

    public void onLoadEnd() {
        activity.hideProgress();
        activity.onChapterLoaded();
    }
}
