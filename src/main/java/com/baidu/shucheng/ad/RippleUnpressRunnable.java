/*
 * Clears the pressed state of the ripple layout's content view when run.
 */
package com.baidu.shucheng.ad;

class RippleUnpressRunnable implements Runnable {
    final MaterialRippleLayout layout;

    RippleUnpressRunnable(MaterialRippleLayout materialRippleLayout) {
        this.layout = materialRippleLayout;
    }

    @Override
    public void run() {
        this.layout.content.setPressed(false);
    }
}
