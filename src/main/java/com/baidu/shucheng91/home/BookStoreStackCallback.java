/*
 * Activity-stack filter that matches a screen when it is a BookStoreActivity or a subclass of it,
 * keeping no state of its own.
 */
package com.baidu.shucheng91.home;

import android.app.Activity;

import com.baidu.shucheng91.common.ActivityStack;
import com.baidu.shucheng91.zone.BookStoreActivity;

/** Finds the book store among the live screens. */
final class BookStoreStackCallback implements ActivityStack.Filter {
    BookStoreStackCallback(ShuCheng cheng) {
    }

    @Override
    public boolean accept(Activity activity) {
        // instanceof also accepts subclasses and is false for null.
        return activity instanceof BookStoreActivity;
    }
}
