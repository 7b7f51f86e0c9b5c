/*
 * Watches touches on the jump panel's thumb gallery. When a finger lifts on a thumb other than the
 * picked page, it reports that thumb to JumpSeekListener so the slider follows.
 */
package com.baidu.shucheng91.bookread.ndb;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;

/** When a fling of the thumb strip ends, the slider follows the thumb it stopped on. */
class GalleryTouchListener implements View.OnTouchListener {
    private final MagazineActivity activity;
    private final Gallery gallery;
    private final JumpSeekListener listener;

    GalleryTouchListener(MagazineActivity activity, Gallery gallery, JumpSeekListener listener) {
        this.activity = activity;
        this.gallery = gallery;
        this.listener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The lift is handled only when a thumb is selected (position 0 or more) and it differs
        // from jumpPage, so the page already picked isn't reported again.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && gallery.getSelectedItemPosition() >= 0
                && gallery.getSelectedItemPosition() != activity.jumpPage) {
            listener.onItemSelected(gallery, gallery.getSelectedView(), gallery.getSelectedItemPosition(), 0);
        }
        // Returning false leaves the touch, fling included, to the gallery.
        return false;
    }
}
