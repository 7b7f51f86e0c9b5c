/*
 * PostTask that asks the layout's drag helper to move the content view so its left edge sits at
 * its width minus 1 and its top at 0, passing the further arguments 0, 0 and 600. For example,
 * content 1080 wide goes to x 1079.
 */
package com.baidu.shucheng91.view.sliding;

import com.baidu.shucheng91.payment.PostTask;

class SlidingOpenTask extends PostTask {

    final SlidingFrameLayout layout;

    SlidingOpenTask(SlidingFrameLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        // Nothing happens if no content view has been set yet.
        if (layout.contentView != null) {
            layout.dragHelper.slideViewTo(layout.contentView,
                    layout.contentView.getWidth()-1, 0, 0, 0, 600);
        }
    }
}
