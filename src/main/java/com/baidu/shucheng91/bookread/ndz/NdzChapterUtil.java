package com.baidu.shucheng91.bookread.ndz;

import com.baidu.shucheng91.util.DensityUtil;

/** Chapters of an .ndz book: text ones (1) read in the text viewer, picture ones (2: images, packed gifs) in the image viewer. */
public class NdzChapterUtil {

    public static int getChapterType(String ndzPath, String chapterName) {
        return DensityUtil.isImageFile(chapterName) || chapterName.toLowerCase().endsWith(".zip") ? 2 : 1;
    }
}
