/*
 * Moves one page forward and has SchemeLoadHandler redraw; the handler's clamp keeps the page at
 * or below the last.
 */
package com.baidu.shucheng91.setting.color;

import android.view.View;

class NextPageClickListener implements View.OnClickListener {
    private final ColorSchemeManager manager;

    NextPageClickListener(ColorSchemeManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {
        manager.currentPage += 1;
        manager.loadHandler.sendEmptyMessage(0);
    }
}
