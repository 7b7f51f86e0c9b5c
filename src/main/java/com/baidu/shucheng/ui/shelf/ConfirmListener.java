package com.baidu.shucheng.ui.shelf;

/** Posted by refreshList: reloads the shelf on the UI thread. */
class ConfirmListener implements Runnable {
    final ShelfFragment fragment;

    ConfirmListener(ShelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.loadData(true);
    }
}
