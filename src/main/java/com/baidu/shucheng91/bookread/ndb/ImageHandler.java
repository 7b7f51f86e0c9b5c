package com.baidu.shucheng91.bookread.ndb;

import android.os.Handler;
import android.os.Looper;

/** Runs the comic viewer's delayed UI work (the controls' auto-hide). */
class ImageHandler extends Handler {
    ImageHandler(ComicActivity activity) {
        super(Looper.getMainLooper());
    }
}
