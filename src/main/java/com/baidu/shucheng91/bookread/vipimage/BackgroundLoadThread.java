package com.baidu.shucheng91.bookread.vipimage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes the viewer's file (halved until it is at most twice the screen width), then renders it;
 * a file that doesn't decode goes to the ui handler (0).
 */
class BackgroundLoadThread extends Thread {
    private final VipImage activity;

    BackgroundLoadThread(VipImage activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String path = activity.filePath;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        while (options.outWidth / sampleSize > activity.screenWidth * 2) {
            sampleSize *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            activity.uiHandler.sendEmptyMessage(0);
            return;
        }
        activity.bitmap = bitmap;
        activity.imageView.setImageIsTransparent((bitmap.getPixel(0, 0) & -16777216) == 0);
        new RenderThread(activity).run();
    }
}
