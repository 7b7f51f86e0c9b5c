package com.baidu.shucheng91.common;

import android.graphics.Bitmap;

/** Bitmap helpers. */
public final class BitmapUtils {
    private BitmapUtils() {
    }

    /** The bitmap drawn into a circle of width x height (an avatar). */
    public static Bitmap createAvatar(Bitmap bitmap, int width, int height) {
        return BitmapUtil.toRoundBitmap(bitmap, width, height);
    }

    /** True for null or recycled bitmaps. */
    public static boolean isInvalid(Bitmap bitmap) {
        return bitmap == null || bitmap.isRecycled();
    }

    public static void recycle(Bitmap bitmap) {
        if (!isInvalid(bitmap)) {
            bitmap.recycle();
        }
    }

    /** Resource images are set on their views by id and not held here: nothing to free. */
    public static void recycle(int resId) {
    }
}
