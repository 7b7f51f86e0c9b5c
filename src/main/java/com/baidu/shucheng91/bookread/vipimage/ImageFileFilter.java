/*
 * Accepts plain files whose names DensityUtil.isImageFile approves.
 */
package com.baidu.shucheng91.bookread.vipimage;

import com.baidu.shucheng91.util.DensityUtil;

import java.io.File;
import java.io.FileFilter;

/** The image files of a folder. */
class ImageFileFilter implements FileFilter {

    ImageFileFilter(VipImage activity) {
    }

    @Override
    public boolean accept(File file) {
        // isFile leaves out folders and missing paths before the name is checked.
        return file.isFile() && DensityUtil.isImageFile(file.getName());
    }
}
