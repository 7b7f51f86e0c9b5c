/*
 * Logs a statistics event each time a zero-screen cell is tapped, with the cell's index as the
 * event's text value; the tap does nothing else.
 */
package com.baidu.shucheng91.zone.style.view.form;

import android.view.View;

import com.baidu.shucheng91.common.statistics.StatisticsHelper;

/** A tap on a zero-screen rectangle: reported with the cell's index. */
class ZeroScreenClickListener implements View.OnClickListener {
    private static final int EVENT_ZERO_SCREEN = 50001;
    private final StyleWidgetMockFormView view;
    private final int index;

    ZeroScreenClickListener(StyleWidgetMockFormView view, int index) {
        this.view = view;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        StatisticsHelper.onEvent(view.getContext(), EVENT_ZERO_SCREEN, String.valueOf(index));
    }
}
