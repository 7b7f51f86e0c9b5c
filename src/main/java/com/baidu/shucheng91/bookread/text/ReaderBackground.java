/*
 * Keeps one shared, portrait-shaped background bitmap for the reader and draws it onto page
 * canvases. rebuildBackground must run first. It sizes the bitmap to the window with the smaller
 * side as width, fills it with the current theme color or a tiled or stretched resource image, and
 * sets the ready flag. drawBackground and drawBackgroundRegion copy that bitmap, rotating it when
 * the target canvas is landscape, and drawPage paints page text straight into the same bitmap. The
 * one instance is created lazily by getInstance.
 */
package com.baidu.shucheng91.bookread.text;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.baidu.shucheng.setting.model.BackgroundTheme;
import com.baidu.shucheng.setting.model.BackgroundThemeManager;
import com.baidu.shucheng.setting.model.BackgroundType;
import com.baidu.shucheng91.bookread.text.textpanel.page.TextPage;
import com.baidu.shucheng91.common.BitmapUtils;
import com.baidu.shucheng91.common.LayoutUtils;
import com.baidu.shucheng91.setting.AppSettings;
import com.nd.android.pandareaderlib.util.Logger;

public class ReaderBackground {
    /**
     * Declared volatile so the double-checked locking in getInstance never returns a partly
     * constructed instance.
     */
    private static volatile ReaderBackground instance;
    /**
     * Becomes true after the first rebuild that obtains a bitmap. drawBackground draws nothing
     * before that.
     */
    private boolean ready = false;
    private AppSettings settings;
    private Bitmap backgroundBitmap;
    /**
     * Id of the image currently decoded in resourceBitmap. tileBitmap also reads it to choose
     * between stretching and tiling.
     */
    private int resourceId;
    private int contextHash = 0;
    private Bitmap resourceBitmap;

    private ReaderBackground() {
        settings = AppSettings.getInstance();
    }

    public static ReaderBackground getInstance() {
        if (instance == null) {
            synchronized (ReaderBackground.class) {
                if (instance == null) {
                    instance = new ReaderBackground();
                }
            }
        }
        return instance;
    }

    public void attachActivity(Activity activity) {
    }

    public void rebuildBackground(Context context, int windowWidth, int windowHeight) {
        int temp = 0;
        // Landscape sizes are swapped so the bitmap is always portrait, and temp records that a
        // swap happened. For example, 1920x1080 becomes width 1080 and height 1920.
        if (windowWidth > windowHeight) {
            temp = windowWidth;
            windowWidth = windowHeight;
            windowHeight = temp;
            temp = 1;
        }
        this.contextHash = context.hashCode();

        // An existing bitmap is reused only when its size matches the window exactly; otherwise it
        // is recycled and replaced.
        if (BitmapUtils.isInvalid(backgroundBitmap)
                || (temp == 1 && backgroundBitmap.getHeight() < windowHeight)
                || backgroundBitmap.getWidth() != windowWidth
                || backgroundBitmap.getHeight() != windowHeight) {
            BitmapUtils.recycle(backgroundBitmap);

            try {
                System.gc();
                backgroundBitmap = Bitmap.createBitmap(windowWidth, windowHeight, Bitmap.Config.RGB_565);
            } catch (OutOfMemoryError e) {
                Logger.error(e);
                backgroundBitmap = null;
                return;
            }
            // A newly created bitmap starts white, so any area the theme does not paint stays
            // white.
            backgroundBitmap.eraseColor(0xFFFFFFFF);
        }
        Canvas canvas = new Canvas(backgroundBitmap);
        BackgroundTheme readerBackground = BackgroundThemeManager.getCurrent();
        // A color theme fills the whole bitmap. An image theme loads or reuses the resource and
        // paints it over the current content.
        if (readerBackground.getType() == BackgroundType.color) {
            backgroundBitmap.eraseColor(readerBackground.getColor());
        } else {
            resourceBitmap = loadResourceBitmap(context, readerBackground.getResourceId());
            if (!BitmapUtils.isInvalid(resourceBitmap)) {
                tileBitmap(context, canvas, resourceBitmap, windowWidth, windowHeight, null);
            }
        }
        ready = true;
    }

    public void tileBitmap(Context context, Canvas canvas, Bitmap tileBitmap, int windowWidth,
                           int windowHeight, Paint paint) {
        if (canvas == null || tileBitmap == null) {
            return;
        }
        // This drawable is stretched over the whole canvas instead of tiled
        if (resourceId == 2130837571) {
            RectF dstRecF = new RectF(0, 0, canvas.getWidth(), canvas.getHeight());
            canvas.drawBitmap(tileBitmap, null, dstRecF, paint);

        } else {
            int tileWidth = tileBitmap.getWidth();
            int tileHeight = tileBitmap.getHeight();
            // Tile counts round up so partial tiles cover the edges. For example, a 1080-pixel
            // width with 256-pixel tiles gives 4 full tiles plus 1, so 5. tileRow counts tiles
            // across and tileColumn counts tiles down.
            int tileRow = windowWidth % tileWidth == 0 ? windowWidth / tileWidth : windowWidth
                    / tileWidth + 1;
            int tileColumn = windowHeight % tileHeight == 0 ? windowHeight / tileHeight : windowHeight
                    / tileHeight + 1;
            for (int j = 0; j < tileColumn; j++) {
                for (int i = 0; i < tileRow; i++) {
                    int left = tileWidth * i;
                    int top = tileHeight * j;
                    canvas.drawBitmap(tileBitmap, left, top, paint);
                }
            }
        }
    }

    private Bitmap loadResourceBitmap(Context context, int resId) {
        // Decodes again only when the id changes or the cached image is unusable, recycling the
        // old image first. If decoding throws, resourceId keeps its old value, so the next call
        // with the new id tries again.
        if (resourceId != resId || BitmapUtils.isInvalid(resourceBitmap)) {
            try {
                if (!BitmapUtils.isInvalid(resourceBitmap)) {
                    resourceBitmap.recycle();
                    resourceBitmap = null;
                }
                this.resourceBitmap = BitmapFactory.decodeResource(context.getResources(), resId);
                this.resourceId = resId;
            } catch (Throwable e) {
                Logger.debug(e);
            }
        }
        return resourceBitmap;
    }

    /**
     * 在指定的canvas上画背景
     */
    public void drawBackground(Canvas canvas) {
        if (ready) {
            BackgroundTheme readerBackground = BackgroundThemeManager.getCurrent();
            // Color themes are painted directly on the canvas without using the cached bitmap.
            if (readerBackground.getType() == BackgroundType.color) {
                canvas.drawColor(readerBackground.getColor());
            } else if (!BitmapUtils.isInvalid(backgroundBitmap)) {
                // A landscape canvas receives the portrait bitmap rotated by 270 degrees about a
                // pivot at half the bitmap width. save and restore keep the rotation out of any
                // later drawing on this canvas.
                if (canvas.getWidth() > canvas.getHeight()) {
                    canvas.save();
                    canvas.rotate(270, backgroundBitmap.getWidth() / 2, backgroundBitmap
                            .getWidth() / 2);
                    canvas.drawBitmap(backgroundBitmap, 0, 0, null);
                    canvas.restore();
                } else {
                    canvas.drawBitmap(backgroundBitmap, 0, 0, null);
                }
            }
        }
    }

    /**
     * 在指定的canvas上画背景
     */
    public void drawBackgroundRegion(Canvas canvas, Rect dirtyRegion) {
        if (BitmapUtils.isInvalid(backgroundBitmap)) {
            return;
        }

        if (canvas.getWidth() > canvas.getHeight()) {
            canvas.save();
            // The dirty rectangle is mapped into the portrait bitmap's coordinates by swapping
            // axes. For example, on a 1920x1080 canvas the region (100,200)-(400,300) becomes
            // (780,100)-(880,400), so its width and height trade places.
            Rect newDirtyRegion = new Rect(canvas.getHeight() - dirtyRegion.bottom, dirtyRegion.left,
                    canvas.getHeight() - dirtyRegion.bottom + dirtyRegion.height(), dirtyRegion.right);
            canvas.rotate(270, backgroundBitmap.getWidth() / 2, backgroundBitmap.getWidth() / 2);
            canvas.drawBitmap(backgroundBitmap, newDirtyRegion, newDirtyRegion, null);
            canvas.restore();
        } else {
            // In portrait the same rectangle is both source and destination, so only the dirty
            // part is copied.
            canvas.drawBitmap(backgroundBitmap, dirtyRegion, dirtyRegion, null);
        }
    }

    public Bitmap getBackgroundBitmap() {
        return backgroundBitmap;
    }

    public void drawPage(TextPage textPage, Paint paint, boolean horizontal) {
        if (textPage == null) {
            return;
        }
        // Draws onto the shared background bitmap itself, so the page becomes part of what the
        // draw methods copy until the next rebuild. rebuildBackground must have created the bitmap
        // first.
        Canvas canvas = new Canvas(backgroundBitmap);
        canvas.save();
        // Horizontal pages rotate by 90 degrees about the same pivot that the landscape drawing
        // uses.
        if (horizontal) {
            canvas.rotate(90, backgroundBitmap.getWidth() / 2, backgroundBitmap.getWidth() / 2);
        }
        // Layout mode 1 places the page at the content rectangle's top, with its left edge
        // converted by LayoutUtils.toContentX. Other modes draw at offset 0.
        if (settings.getLayoutMode() == 1) {
            textPage.drawAt(canvas, LayoutUtils.toContentX(LayoutUtils.getContentRect().left), LayoutUtils.getContentRect().top, paint);
        } else {
            textPage.draw(canvas, 0, paint);
        }

        canvas.restore();
    }
}
