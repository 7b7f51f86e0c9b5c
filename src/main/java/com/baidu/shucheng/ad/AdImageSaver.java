/*
 * Saves a downloaded ad bitmap to disk on a low-priority thread and then makes it the current ad.
 * The bitmap is encoded to JPEG and written to the given path. Only if the write succeeds is the
 * pending "adInfoTemp" preference copied into "adInfo" and a local broadcast sent so the reader's
 * ad views refresh. The image file of the ad that was replaced is then deleted.
 */
package com.baidu.shucheng.ad;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Process;
import android.text.TextUtils;

import com.baidu.netprotocol.BookReaderAdBean;
import com.baidu.shucheng91.ApplicationInit;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

class AdImageSaver implements Runnable {
    final AdCacheManager cache;
    final Bitmap bitmap;
    final String path;

    AdImageSaver(AdCacheManager cacheManager, Bitmap bitmap, String path) {
        this.cache = cacheManager;
        this.bitmap = bitmap;
        this.path = path;
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_LOWEST);

        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        // Compresses the whole bitmap into memory at full JPEG quality before any file is opened,
        // so an encoding cost is paid even if the path cannot be opened.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteStream);
        byte[] bytes = byteStream.toByteArray();


        File dstFile = new File(path);

        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(dstFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // If the destination cannot be opened, the method returns before anything else
            // happens, and the current ad info is left unchanged.
            return;
        }

        BufferedOutputStream stream = new BufferedOutputStream(fileOutputStream);
        boolean statusOK = false;
        try {
            try {
                stream.write(bytes);
                // The flag is set right after the write and before close. If only the close fails,
                // the ad info is still promoted.
                statusOK = true;
                stream.close();
            } catch (Throwable e) {
                e.printStackTrace();
                try {
                    // On a failed write, only the underlying file stream is closed, and the partly
                    // written file stays on disk.
                    fileOutputStream.close();
                } catch (Throwable ignored) {
                }
            }
        } finally {
            // Once the image is written, promote the pending ad info and drop the old ad's image
            if (statusOK) {
                // The previous ad info is read before it is overwritten, so its image can be found
                // and deleted afterwards.
                String temp1 = cache.prefs.getString("adInfo", "");
                SharedPreferences.Editor editor = cache.prefs.edit();
                editor.putString("adInfo",
                                 cache.prefs.getString("adInfoTemp", ""));
                editor.apply();
                // The broadcast is sent after apply(), so receivers that re-read the preferences
                // see the new "adInfo".
                android.support.v4.content.LocalBroadcastManager.getInstance(ApplicationInit.appContext).sendBroadcast(
                        new Intent(
                                "com.baidu.shucheng.ACTION_CHANGE_BOOKREADER_AD"));
                // Cleanup is skipped when there was no previous ad, when it cannot be parsed, or
                // when it has no image URL.
                if (!TextUtils.isEmpty(temp1)) {
                    BookReaderAdBean ad = BookReaderAdBean.getIns(temp1);
                    if (ad != null) {
                        String imageUrl = ad.getImageUrl();
                        if (!TextUtils.isEmpty(imageUrl)) {
                            File tempFile = new File(AdCacheManager.getCachePath(imageUrl));
                            if (tempFile.exists()) {
                                tempFile.delete();
                            }
                        }
                    }
                }
            }
        }
    }
}
