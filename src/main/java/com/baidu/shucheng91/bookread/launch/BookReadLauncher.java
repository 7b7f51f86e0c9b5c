package com.baidu.shucheng91.bookread.launch;

import com.baidu.shucheng91.common.ActivityStack;
import com.baidu.shucheng91.zone.ndaction.NdActionDispatcher;

/** Opens a book for reading through its ndaction (the app's reading scheme). */
public final class BookReadLauncher {
    private BookReadLauncher() {
    }

    /** The action runs on the screen on top (MainActivity, for its offline book), as a store link runs. */
    public static void open(boolean fromShelf, String bookId, String source, int type, String action, boolean online) {
        NdActionDispatcher.getInstance(ActivityStack.getTopActivity()).dispatch(null, action, null, null, true);
    }
}
