package com.baidu.shucheng91.bookshelf.usergrade;

import android.view.ViewTreeObserver;

/** A long name is cut so the vip and edit icons beside it stay on screen; set again only when the width changes. */
class ViewCallback implements ViewTreeObserver.OnGlobalLayoutListener {

    private final UserGradeActivity activity;

    ViewCallback(UserGradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        int maxWidth = activity.pagerLayout.getWidth() - 2 * activity.editIcon.width;
        if (activity.nameView.getMaxWidth() != maxWidth) {
            activity.nameView.setMaxWidth(maxWidth);
        }
    }
}
