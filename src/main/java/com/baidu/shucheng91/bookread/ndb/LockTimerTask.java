/*
 * Same as HideLockTask: hides the comic viewer's lock panel on the UI thread.
 */
package com.baidu.shucheng91.bookread.ndb;

class LockTimerTask extends HideLockTask {
    LockTimerTask(ComicActivity activity) {
        super(activity);
    }
}
