package com.baidu.shucheng91.zone.account;

/** Saving is enabled once the name or the password differs from what the page started with. */
class JumpSeekListener extends GalleryTouchListener {
    JumpSeekListener(EditAccountActivity activity) {
        super(activity);
    }
}
