/*
 * Cleanup that runs when a guide popup closes. It removes the guide's session from
 * GuideWizard.activeGuides. Only for a session that existed and was not already dismissed, it
 * recycles the text-viewer guide bitmaps and requests garbage collection.
 */
package com.baidu.shucheng91.common.guide;

import android.widget.PopupWindow;

import com.baidu.shucheng91.common.BitmapUtils;
import com.baidu.shucheng91.setting.AppSettings;
import com.baidu.shucheng91.util.DensityUtil;

final class GuidePopupDismissListener implements PopupWindow.OnDismissListener {
    final GuideType guideType;

    GuidePopupDismissListener(GuideType guideType) {
        this.guideType = guideType;
    }

    @Override
    public void onDismiss() {
        if (this.guideType != null && DensityUtil.isAvailable()) {
            GuideSession session = (GuideSession) GuideWizard.activeGuides.remove(this.guideType);
            if (session != null && !session.isDismissed()) {
                try {
                    // The two sets of three ids match those buildTextViewerGuide picks for each
                    // read direction, and the set is chosen again here from the current direction.
                    switch (this.guideType) {
                        case text_viewer:
                            if (AppSettings.getInstance().getReadDirection() == 1) {
                                BitmapUtils.recycle(2130838075);
                                BitmapUtils.recycle(2130838073);
                                BitmapUtils.recycle(2130838074);
                                break;
                            }
                            BitmapUtils.recycle(2130838078);
                            BitmapUtils.recycle(2130838076);
                            BitmapUtils.recycle(2130838077);
                            break;
                    }
                } catch (Exception e) {
                    // A recycling failure is only logged, and System.gc still runs.
                    e.printStackTrace();
                }
                System.gc();
            }
        }
    }
}
