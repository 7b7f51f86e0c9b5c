package com.baidu.shucheng91.zone;

import com.baidu.shucheng91.zone.style.StyleData;
import com.baidu.shucheng91.zone.style.view.StyleLayoutListener;

/** A loaded page fills the header and the share data; sharing is possible once there is something to share. */
class DetailStyleLayoutListener implements StyleLayoutListener {
    private final PyhDetailActivity activity;

    DetailStyleLayoutListener(PyhDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStyleData(StyleData styleData) {
        if (styleData == null) {
            return;
        }
        PyhDetailActivity.showHeaderForm(activity, styleData.formData);
        PyhDetailActivity.buildShareData(activity, styleData.formData);
        if (activity.shareButton != null) {
            activity.shareButton.setEnabled(activity.shareData != null);
        }
    }

    @Override
    public void onMoreFunChanged(boolean hasMore) {
    }
}
