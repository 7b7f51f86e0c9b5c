/*
 * Runs on the main looper and reads and writes the strip view's scroll fields directly; each
 * scroll message starts one scroller animation and advances scrollPosition by one.
 */
package com.baidu.shucheng91.zone.style.view.form;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.netprotocol.NdDataConst;

/**
 * Drives the scrolling strip: on message 100 it scrolls one item on (sideways for TO_LEFT/TO_RIGHT,
 * upwards otherwise). After the repeated first item it jumps back to the start, so the loop looks
 * endless.
 */
class PreviewThread extends Handler {
    private static final int MSG_SCROLL = 100;
    final StyleLinearScrollingFormView view;

    PreviewThread(StyleLinearScrollingFormView view) {
        super(Looper.getMainLooper());
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        // Does nothing for other messages, before the scroller and content exist, or with fewer
        // than two items.
        if (msg.what != MSG_SCROLL || view.scroller == null || view.contentLayout == null || view.itemCount < 2) {
            return;
        }
        if (view.scrollPosition >= view.itemCount) {
            view.scrollPosition = 0;
            view.contentLayout.scrollTo(0, 0);
        }
        int position = view.scrollPosition;
        // oneScreenInterval is in seconds; 2 gives 2000 ms, while 0 or less falls back to 500 ms.
        int duration = view.oneScreenInterval > 0 ? view.oneScreenInterval * 1000 : 500;
        boolean sideways = view.animateType == NdDataConst.AnimateType.TO_LEFT
                || view.animateType == NdDataConst.AnimateType.TO_RIGHT;
        if (sideways) {
            int startX = 0;
            for (int i = 0; i < position; i++) {
                // The sideways start is the negative sum of the widths before position; widths 100
                // and 150 with position 2 start at -250, then scroll a further -itemWidths[2].
                startX -= view.itemWidths[i];
            }
            view.scroller.startScroll(startX, 0, -view.itemWidths[position], 0, duration);
        } else {
            // Vertical scrolling uses one fixed item height: position 3 with height 40 starts at
            // -120 and moves by -40.
            view.scroller.startScroll(0, -position * view.itemHeight, 0, -view.itemHeight, duration);
        }
        view.scrollPosition = position + 1;
        // The modulo maps the position one past the last item back to item 0's icon.
        view.setIconView(view.scrollPosition % view.itemCount);
        view.invalidate();
    }
}
