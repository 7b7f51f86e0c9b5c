/*
 * Turns the viewer's filePath into one image file and starts the background decode. A folder or
 * archive with no image, or an archive that fails to open or unpack, goes to the ui handler (0)
 * instead. For archives it leaves the archive path, the sorted image names and their entry indices
 * on the viewer for later extract calls.
 */
package com.baidu.shucheng91.bookread.vipimage;

import android.os.Handler;
import android.os.Message;

import com.baidu.shucheng91.browser.compressfile.Archive;
import com.baidu.shucheng91.browser.compressfile.ArchiveFactory;
import com.baidu.shucheng91.browser.compressfile.IndexedArchive;
import com.baidu.shucheng91.browser.sort.FileComparator;
import com.baidu.shucheng91.util.DensityUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/**
 * Opens what onCreate did not decode itself: a folder shows its first image, an archive its image
 * entry at filePosition (unpacked), an image that fits the screen as it is.
 */
class FallbackHandler extends Handler {
    private final VipImage activity;

    FallbackHandler(VipImage activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        VipImage a = activity;
        File file = new File(a.filePath);
        if (file.isDirectory()) {
            File[] images = file.listFiles(a.imageFileFilter);
            // listFiles gives null when the folder can't be read, which is handled like an empty
            // folder.
            if (images == null || images.length == 0) {
                a.uiHandler.sendEmptyMessage(0);
                return;
            }
            Arrays.sort(images, new FileComparator());
            a.from = "directory";
            a.filePath = images[0].getAbsolutePath();
        } else if (!DensityUtil.isImageFile(a.filePath)) {
            Archive archive = ArchiveFactory.open(a.filePath);
            if (archive == null) {
                a.uiHandler.sendEmptyMessage(0);
                return;
            }
            ArrayList<String> names = archive.getEntryNames();
            ArrayList<String> images = new ArrayList<String>();
            for (String name : names) {
                if (DensityUtil.isImageFile(name)) {
                    images.add(name);
                }
            }
            Collections.sort(images, String.CASE_INSENSITIVE_ORDER);
            a.compressFilePath = a.filePath;
            a.filePathList = images;
            a.compressEntryIds = new ArrayList<String>();
            // Each id is the image's index among all entries (entries readme.txt, a.jpg give a.jpg
            // "1"), which an IndexedArchive unpacks by; duplicate names share the first index.
            for (String name : images) {
                a.compressEntryIds.add(String.valueOf(names.indexOf(name)));
            }
            // filePosition is clamped into the list: with 5 images a saved 9 opens the last, and
            // an empty list gives -1 then 0, which extract rejects.
            String path = extract(a, Math.max(0, Math.min(a.filePosition, images.size() - 1)));
            if (path == null) {
                a.uiHandler.sendEmptyMessage(0);
                return;
            }
            a.filePath = path;
        }
        a.startBackgroundLoad();
    }

    /** Unpacks the archive's image at position and makes it the current one; null when it can't. */
    static String extract(VipImage a, int position) {
        // The archive is reopened from compressFilePath on every call, so this works after
        // filePath has moved on to an unpacked file.
        Archive archive = ArchiveFactory.open(a.compressFilePath);
        if (archive == null || position < 0 || position >= a.filePathList.size()) {
            return null;
        }
        String name = a.filePathList.get(position);
        String path = archive instanceof IndexedArchive
                ? ((IndexedArchive) archive).extract(name, Integer.parseInt(a.compressEntryIds.get(position)))
                : archive.extract(name, false);
        if (path != null) {
            a.filePosition = position;
        }
        return path;
    }
}
