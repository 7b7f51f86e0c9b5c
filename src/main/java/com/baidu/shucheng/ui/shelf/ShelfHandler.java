/*
 * Runs the shelf start-up in steps on the main thread. Message 0 queues message 1, then runs the
 * main-tab, startup-screen and book-detail steps. Message 1 starts a LoadBookshelfThread, which
 * ends by sending message 2 to reload data, and message 4 refreshes the list.
 */
package com.baidu.shucheng.ui.shelf;

import android.os.Handler;
import android.os.Message;

class ShelfHandler extends Handler {
    final ShelfFragment fragment;

    ShelfHandler(ShelfFragment shelffragment) {
        super();
        this.fragment = shelffragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                if (fragment.handler != null) {
                    fragment.handler.sendEmptyMessage(1);
                }
                fragment.showMainTab();
                fragment.checkStartupScreen();
                fragment.openBookDetail(fragment.h5BookId);
                return;
            case 1:
                (new LoadBookshelfThread(this)).start();
                return;
            case 2:
                fragment.loadData(false);
                return;
            case 4:
                fragment.refreshList();
                return;
        }

    }
}
