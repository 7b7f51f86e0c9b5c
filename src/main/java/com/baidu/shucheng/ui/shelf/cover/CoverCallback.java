package com.baidu.shucheng.ui.shelf.cover;

import android.graphics.Bitmap;
import android.view.View;

/** Receives a book's cover (null when it has none) for the view that asked. */
public interface CoverCallback {
    void onCoverLoaded(BookItem book, View view, Bitmap cover);
}
