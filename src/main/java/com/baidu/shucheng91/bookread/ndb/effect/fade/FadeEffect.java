package com.baidu.shucheng91.bookread.ndb.effect.fade;

import android.graphics.Canvas;

import com.baidu.shucheng91.bookread.ndb.effect.PageEffect;

/** The page shown fades out over the page coming in. */
public class FadeEffect extends PageEffect {

    @Override
    public void draw(Canvas canvas, float progress) {
        paint.setAlpha(255);
        canvas.drawBitmap(target(), 0, 0, paint);
        paint.setAlpha(Math.round(255 * (1 - progress)));
        canvas.drawBitmap(current, 0, 0, paint);
        paint.setAlpha(255);
    }
}
