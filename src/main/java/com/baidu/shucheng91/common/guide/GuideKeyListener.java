package com.baidu.shucheng91.common.guide;

import android.view.KeyEvent;
import android.view.View;

/** Any key released while the guide shows closes it; the key goes no further. */
final class GuideKeyListener implements View.OnKeyListener {
    final GuideType guideType;

    GuideKeyListener(GuideType guideType) {
        this.guideType = guideType;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP) {
            GuideWizard.dismiss(guideType);
        }
        return true;
    }
}
