package com.baidu.shucheng91.bookread.ndb.effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A page turn drawn from pictures of the page shown and of the page coming in. This one slides:
 * forward (2000) the pages move left, backward (2001) right.
 */
public class PageEffect {
    public static final int FORWARD = 2000;
    public static final int BACKWARD = 2001;

    protected Bitmap current, next, prev;
    protected int width, height, effectCode, direction = FORWARD;
    protected float density = 1f;
    protected Paint paint;
    private boolean loaded;

    public void setCurrentBitmap(Bitmap bitmap) {
        current = bitmap;
    }

    public void setNextBitmap(Bitmap bitmap) {
        next = bitmap;
    }

    public void setPrevBitmap(Bitmap bitmap) {
        prev = bitmap;
    }

    /** The screen the effect plays on; its density sizes shadows. */
    public void setListener(Context context) {
        density = context.getResources().getDisplayMetrics().density;
    }

    public void init() {
        paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    }

    /** Ready when both pictures are there. */
    public void load() {
        loaded = current != null && target() != null;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setEffectCode(int effectCode) {
        this.effectCode = effectCode;
    }

    public void setDirection(int direction) {
        this.direction = direction;
    }

    protected boolean isForward() {
        return direction != BACKWARD;
    }

    /** The page coming in. */
    protected Bitmap target() {
        return isForward() ? next : prev;
    }

    /** Draws the turn at {@code progress} (0 start, 1 done). */
    public void draw(Canvas canvas, float progress) {
        float dx = width * progress * (isForward() ? -1 : 1);
        canvas.drawBitmap(current, dx, 0, paint);
        canvas.drawBitmap(target(), dx + (isForward() ? width : -width), 0, paint);
    }

    public void release() {
        for (Bitmap bitmap : new Bitmap[]{current, next, prev}) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        current = next = prev = null;
        loaded = false;
    }
}
