/*
 * Each obtain makes a new ARGB_8888 bitmap and keeps it in the list, and nothing is reused; clear
 * recycles every bitmap handed out so far, so callers must stop drawing them first.
 */
package com.nd.android.pandareaderlib.util;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/** The screen-sized bitmaps an image viewer draws into; clear() frees them all at once. */
public class BitmapPool {
    private static final BitmapPool INSTANCE = new BitmapPool();

    private final List<Bitmap> bitmaps = new ArrayList<Bitmap>();

    public static BitmapPool getInstance() {
        return INSTANCE;
    }

    public synchronized Bitmap obtain(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmaps.add(bitmap);
        return bitmap;
    }

    public synchronized void clear() {
        for (Bitmap bitmap : bitmaps) {
            bitmap.recycle();
        }
        // Emptying the list stops later clears from recycling the same bitmaps again.
        bitmaps.clear();
    }
}
