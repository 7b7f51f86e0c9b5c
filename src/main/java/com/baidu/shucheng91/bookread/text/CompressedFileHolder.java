package com.baidu.shucheng91.bookread.text;

import com.baidu.shucheng91.browser.compressfile.CompressedFile;

class CompressedFileHolder {
    final ViewerActivity activity;
    private CompressedFile compressedFile;
    private String path;

    /**
     * Starts with no compressed file and an empty path, not null.
     */
    CompressedFileHolder(ViewerActivity activity2) {
        activity = activity2;
        this.compressedFile = null;
        this.path = "";
    }
}
