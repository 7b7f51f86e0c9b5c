package com.baidu.shucheng91.bookread.launch;

import android.content.Intent;
import android.net.Uri;

import com.baidu.shucheng91.ApplicationInit;

/** Opens a book for reading through its ndaction (the app's reading scheme). */
public final class BookReadLauncher {
    private BookReadLauncher() {
    }

    public static void open(boolean fromShelf, String bookId, String source, int type, String action, boolean online) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(action));
        intent.putExtra("bookId", bookId);
        intent.putExtra("source", source);
        intent.putExtra("type", type);
        intent.putExtra("fromShelf", fromShelf);
        intent.putExtra("online", online);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ApplicationInit.appContext.startActivity(intent);
    }
}
