package com.baidu.shucheng91.bookread.vipimage;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/** Turns the decoded image by the rotate step (quarter turns) and hands it to the page handler. */
class RenderThread extends Thread {
    private final VipImage activity;

    RenderThread(VipImage activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Bitmap source = activity.bitmap;
        if (source == null || source.isRecycled()) {
            return;
        }
        Bitmap shown = source;
        int degrees = activity.rotateStep % 4 * 90;
        if (degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            shown = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        }
        activity.pageHandler.obtainMessage(0, shown).sendToTarget();
    }
}
