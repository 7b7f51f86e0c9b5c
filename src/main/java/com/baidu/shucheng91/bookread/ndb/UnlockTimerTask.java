/*
 * Behaves exactly as HideLockTask and is built with the same comic activity.
 */
package com.baidu.shucheng91.bookread.ndb;

class UnlockTimerTask extends HideLockTask {
    UnlockTimerTask(ComicActivity activity) {
        super(activity);
    }
}
