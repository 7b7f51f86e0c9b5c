package com.baidu.shucheng91.bookread.ndb.effect.flip;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

import com.baidu.shucheng91.bookread.ndb.effect.PageEffect;

/**
 * A page turned over from the right edge: the fold runs from the right edge (start) to the left edge (end);
 * left of it lies the page being turned, with its back folded over it, right of it the page beneath.
 * Backward plays the same turn in reverse, the previous page laid back over the current one.
 */
public class FlipEffect extends PageEffect {
    private final Paint back = new Paint();
    private final Paint shadow = new Paint();

    /** The fold's x at {@code progress}. */
    public float foldX(float progress) {
        return width * (isForward() ? 1 - progress : progress);
    }

    @Override
    public void draw(Canvas canvas, float progress) {
        // the turning page is the current one going forward, the previous one coming back
        Bitmap turning = isForward() ? current : prev;
        Bitmap beneath = isForward() ? next : current;
        float fold = foldX(progress);
        canvas.drawBitmap(beneath, 0, 0, paint);
        canvas.save();
        canvas.clipRect(0, 0, fold, height);
        canvas.drawBitmap(turning, 0, 0, paint);
        canvas.restore();
        // the back of the turned part lies over the page, half as wide as the part turned
        float flap = Math.min((width - fold) / 2, fold);
        back.setColor(Color.rgb(240, 236, 228));
        canvas.drawRect(fold - flap, 0, fold, height, back);
        float shadowWidth = 16 * density;
        shadow.setShader(new LinearGradient(fold, 0, fold + shadowWidth, 0, 0x66000000, 0, Shader.TileMode.CLAMP));
        canvas.drawRect(fold, 0, fold + shadowWidth, height, shadow);
    }
}
