/*
 * Merges bursts of refresh broadcasts into one: each broadcast cancels any pending message 4 and
 * schedules a new one 400 ms later, so only the last broadcast in a burst refreshes the list.
 */
package com.baidu.shucheng.ui.shelf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RefreshReceiver extends BroadcastReceiver {
    final ShelfFragment fragment;

    RefreshReceiver(ShelfFragment shelffragment) {
        super();
        this.fragment = shelffragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (this.fragment.handler != null) {
            if (this.fragment.handler.hasMessages(4)) {
                this.fragment.handler.removeMessages(4);
            }
            this.fragment.handler.sendEmptyMessageDelayed(4, 400);
        }
    }
}
