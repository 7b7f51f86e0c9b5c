/*
 * Accepts regular files whose lowercased name matches the file types in two string-array
 * resources, as checked by ViewerActivity.matchesFileTypes.
 */
package com.baidu.shucheng91.bookread.text;

import java.io.File;
import java.io.FileFilter;
import java.util.Locale;

class SupportedFileFilter implements FileFilter {
    final ViewerActivity activity;

    SupportedFileFilter(ViewerActivity activity2) {
        activity = activity2;
    }

    @Override
    public boolean accept(File file) {
        // Directories and other non-files are rejected before the name is checked.
        if (!file.isFile()) {
            return false;
        }
        String fileName = file.getName().toLowerCase(Locale.getDefault());
        return ViewerActivity.matchesFileTypes(activity, fileName, new int[]{2131099668, 2131099661});
    }
}
