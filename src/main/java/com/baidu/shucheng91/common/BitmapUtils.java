package com.baidu.shucheng91.common;

import android.graphics.Bitmap;
import android.util.SparseArray;

import com.baidu.shucheng91.ApplicationInit;

/** Bitmap helpers; bitmaps decoded from resources are shared by id until recycled. */
public final class BitmapUtils {
    private static final SparseArray<Bitmap> resourceBitmaps = new SparseArray<Bitmap>();

    private BitmapUtils() {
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

    /** The shared bitmap of a drawable resource, decoded on first use. */
    public static synchronized Bitmap getBitmap(int resId) {
        Bitmap bitmap = resourceBitmaps.get(resId);
        if (isInvalid(bitmap)) {
            bitmap = ApplicationInit.decodeBitmapResource(resId);
            resourceBitmaps.put(resId, bitmap);
        }
        return bitmap;
    }

    public static synchronized void recycle(int resId) {
        recycle(resourceBitmaps.get(resId));
        resourceBitmaps.remove(resId);
    }
}
