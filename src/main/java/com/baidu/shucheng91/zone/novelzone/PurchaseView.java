package com.baidu.shucheng91.zone.novelzone;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/** The chapter list's purchase button; it takes no clicks while a purchase is busy. */
class PurchaseView extends TextView {
    PurchaseView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setPadding(0, 24, 0, 24);
    }

    /** May be called off the main thread. */
    void setBusy(final boolean busy) {
        post(new Runnable() {
            @Override
            public void run() {
                setEnabled(!busy);
            }
        });
    }
}
