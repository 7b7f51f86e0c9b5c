package com.baidu.shucheng91.bookread.vipimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.view.View;

/**
 * The image fitted to the screen width and zoomed by the viewer's scale step, scrolled up and
 * down. A scroll past an end tells the hint handler: 0 the top, 1 the bottom.
 */
class ImageView extends View {
    private final int screenHeight;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Handler hintHandler;
    private boolean transparent;
    private Bitmap image;
    private float scale = 1f;
    private int offsetY;

    ImageView(Context context, int screenHeight) {
        super(context);
        this.screenHeight = screenHeight;
    }

    void setHintHandler(Handler hintHandler) {
        this.hintHandler = hintHandler;
    }

    /** A transparent image is drawn on white, others on black. */
    void setImageIsTransparent(boolean transparent) {
        this.transparent = transparent;
    }

    void setImage(Bitmap image) {
        this.image = image;
        offsetY = 0;
        refresh();
        invalidate();
    }

    Bitmap getImage() {
        return image;
    }

    /** Fits the image again to the width and zoom of now. */
    void refresh() {
        if (image == null) {
            return;
        }
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        scale = width / (float) image.getWidth() * (1f + 0.5f * ((VipImage) getContext()).scaleStep);
        offsetY = Math.max(0, Math.min(offsetY, maxOffset()));
    }

    private int maxOffset() {
        int height = getHeight() > 0 ? getHeight() : screenHeight;
        return Math.max(0, (int) (image.getHeight() * scale) - height);
    }

    /** Positive dy moves down the image. */
    void scroll(int dy) {
        if (image == null) {
            return;
        }
        int max = maxOffset();
        if (hintHandler != null && dy > 0 && offsetY >= max) {
            hintHandler.sendEmptyMessage(1);
        } else if (hintHandler != null && dy < 0 && offsetY <= 0) {
            hintHandler.sendEmptyMessage(0);
        }
        offsetY = Math.max(0, Math.min(offsetY + dy, max));
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        refresh();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(transparent ? Color.WHITE : Color.BLACK);
        if (image == null || image.isRecycled()) {
            return;
        }
        canvas.save();
        canvas.translate(Math.max(0, (getWidth() - image.getWidth() * scale) / 2), -offsetY);
        canvas.scale(scale, scale);
        canvas.drawBitmap(image, 0, 0, paint);
        canvas.restore();
    }

    void recycle() {
        if (image != null) {
            image.recycle();
            image = null;
        }
    }

    void release() {
        hintHandler = null;
        setOnTouchListener(null);
    }
}
