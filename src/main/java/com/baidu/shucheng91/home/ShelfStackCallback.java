/*
 * Activity-stack filter that matches a screen when it is a SuperBookshelfActivity or a subclass,
 * keeping no state.
 */
package com.baidu.shucheng91.home;

import android.app.Activity;

import com.baidu.shucheng91.bookshelf.SuperBookshelfActivity;
import com.baidu.shucheng91.common.ActivityStack;

/** Finds the shelf among the live screens. */
final class ShelfStackCallback implements ActivityStack.Filter {
    ShelfStackCallback(ShuCheng cheng) {
    }

    @Override
    public boolean accept(Activity activity) {
        // instanceof also accepts subclasses and is false for null.
        return activity instanceof SuperBookshelfActivity;
    }
}
