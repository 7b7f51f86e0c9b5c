/*
 * Runs the fragment's scan check off the main thread, then sends message 2 so the handler reloads
 * the shelf data.
 */
package com.baidu.shucheng.ui.shelf;

class LoadBookshelfThread extends Thread {
    final ShelfHandler shelfHandler;

    LoadBookshelfThread(ShelfHandler shelfhandler) {
        super();
        this.shelfHandler = shelfhandler;
    }

    @Override
    public void run() {
        shelfHandler.fragment.ensureBookshelfLoaded();
        if (shelfHandler.fragment.handler != null) {
            shelfHandler.fragment.handler.sendEmptyMessage(2);
        }
    }
}
