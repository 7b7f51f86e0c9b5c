/*
 * Holds an activity reference plus an archive and its path, which start as null and the empty
 * string.
 */
package com.baidu.shucheng91.bookread.text;

import com.baidu.shucheng91.browser.compressfile.Archive;

class CompressedFileHolder {
    final ViewerActivity activity;
    private Archive compressedFile;
    private String path;

    CompressedFileHolder(ViewerActivity activity2) {
        activity = activity2;
        this.compressedFile = null;
        this.path = "";
    }
}
