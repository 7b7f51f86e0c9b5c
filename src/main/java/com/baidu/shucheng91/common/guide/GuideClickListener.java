package com.baidu.shucheng91.common.guide;

import android.view.View;

/** A tap anywhere on the guide closes it. */
final class GuideClickListener implements View.OnClickListener {
    final GuideType guideType;

    GuideClickListener(GuideType guideType) {
        this.guideType = guideType;
    }

    @Override
    public void onClick(View v) {
        GuideWizard.dismiss(guideType);
    }
}
