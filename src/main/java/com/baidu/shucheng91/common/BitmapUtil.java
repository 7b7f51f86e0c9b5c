/*
 * Converts bitmaps to drawables with the application context's resources, tests whether a
 * drawable's bitmap is still usable, and clips bitmaps to ovals or rounded rectangles. Both
 * clipping paths share one routine that draws a shape mask onto a fresh transparent bitmap and
 * then paints the source over it with SRC_IN, so only pixels inside the shape survive.
 */
package com.baidu.shucheng91.common;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.baidu.shucheng91.util.DensityUtil;

/** Bitmap helpers: the size of a drawable resource, round avatars, recycled checks. */
public class BitmapUtil {

    /** The drawable's size as drawn on this screen; 0 x 0 for a drawable without its own size. */
    public static ImageSize getImageSize(int drawableId) {
        Drawable drawable = DensityUtil.getAppContext().getResources().getDrawable(drawableId);
        // Drawables without their own size, such as colours, report -1; max clamps that to 0.
        return new ImageSize(Math.max(drawable.getIntrinsicWidth(), 0), Math.max(drawable.getIntrinsicHeight(), 0));
    }

    public static boolean isRecycled(Drawable drawable) {
        // Only a BitmapDrawable can count as recycled; any other drawable gives false.
        return drawable instanceof BitmapDrawable && (((BitmapDrawable) drawable).getBitmap() == null
                || ((BitmapDrawable) drawable).getBitmap().isRecycled());
    }

    /** True for no drawable or one whose bitmap is gone. */
    public static boolean isInvalid(Drawable drawable) {
        return drawable == null || isRecycled(drawable);
    }

    public static void recycle(Drawable drawable) {
        // Checking isRecycled first keeps recycle from being called on a null bitmap.
        if (drawable instanceof BitmapDrawable && !isRecycled(drawable)) {
            ((BitmapDrawable) drawable).getBitmap().recycle();
        }
    }

    public static Drawable toDrawable(Bitmap bitmap) {
        return bitmap == null ? null : new BitmapDrawable(DensityUtil.getAppContext().getResources(), bitmap);
    }

    public static Bitmap toRoundBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // Uses the shorter side for both, so a 200x100 bitmap becomes a 100x100 circle with the
        // whole source squeezed into it rather than cropped.
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        return toRoundBitmap(bitmap, side, side);
    }

    /** The bitmap scaled to width x height inside a circle (an oval for unequal sides). */
    public static Bitmap toRoundBitmap(Bitmap bitmap, int width, int height) {
        // A radius of -1 is the value clip reads as "draw an oval".
        return clip(bitmap, width, height, -1);
    }

    public static Bitmap toRoundCorner(Bitmap bitmap, int width, int height) {
        // Example: 80x120 gives a corner radius of 80 / 8 = 10 pixels.
        return clip(bitmap, width, height, Math.min(width, height) / 8f);
    }

    private static Bitmap clip(Bitmap bitmap, int width, int height, float radius) {
        // On a null bitmap or a non-positive size the input itself is returned, not a copy.
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap;
        }
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        RectF bounds = new RectF(0, 0, width, height);
        if (radius < 0) {
            canvas.drawOval(bounds, paint);
        } else {
            canvas.drawRoundRect(bounds, radius, radius, paint);
        }
        // SRC_IN keeps the source only where the mask already drew opaque pixels, so the mask has
        // to be drawn before this mode is set.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), bounds, paint);
        return out;
    }
}
