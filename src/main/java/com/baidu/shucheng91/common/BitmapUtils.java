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
    /** The bitmap drawn into a circle of width x height (an avatar). */
    public static Bitmap createAvatar(Bitmap bitmap, int width, int height) {
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(out);
        android.graphics.Paint paint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
        canvas.drawOval(new android.graphics.RectF(0, 0, width, height), paint);
        paint.setXfermode(new android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, null, new android.graphics.Rect(0, 0, width, height), paint);
        return out;
    }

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
