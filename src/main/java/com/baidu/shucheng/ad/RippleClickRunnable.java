/*
 * Performs the click that a ripple deferred, sending it to the matching AdapterView item or to the
 * wrapped child view.
 */
package com.baidu.shucheng.ad;

import android.view.View;
import android.widget.AdapterView;

class RippleClickRunnable implements Runnable {
    final MaterialRippleLayout layout;
    private View child;

    RippleClickRunnable(MaterialRippleLayout materialRippleLayout, int position) {
        this.layout = materialRippleLayout;
        // The child is looked up once, when the runnable is created, so later changes to the
        // layout's children do not change the target.
        this.child = materialRippleLayout.getChildAt(position);
    }

    @Override
    public void run() {
        // A long press already handled by RippleGestureListener cancels the click.
        if (!this.layout.longClickPerformed) {
            // A direct AdapterView parent takes priority, then the layout's own adapter-view
            // lookup when rippleInAdapter is set, then a plain performClick.
            if (this.layout.getParent() instanceof AdapterView) {
                performAdapterItemClick((AdapterView) this.layout.getParent());
            } else if (this.layout.rippleInAdapter) {
                performAdapterItemClick(this.layout.getAdapterView());
            } else {
                this.child.performClick();
            }
        }

    }

    private void performAdapterItemClick(AdapterView parentView) {
        int position = parentView.getPositionForView(this.layout);
        // The item id falls back to 0 when there is no adapter. No click is sent when the layout
        // is not found in the list and the position is -1.
        long itemId = parentView.getAdapter() != null ? parentView.getAdapter().getItemId(position) : 0;
        if (position != -1) {
            parentView.performItemClick(this.layout, position, itemId);
        }
    }
}
