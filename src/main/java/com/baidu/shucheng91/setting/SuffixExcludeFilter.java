/*
 * Rejects any file or directory whose absolute path ends with an entry of the suffix_filter array
 * and accepts all others, re-reading the array on every call; with an empty array every entry
 * passes.
 */
package com.baidu.shucheng91.setting;

import com.baidu.shucheng91.R;
import com.baidu.shucheng91.ApplicationInit;

import java.io.File;
import java.io.FileFilter;

final class SuffixExcludeFilter implements FileFilter {
    @Override
    public boolean accept(File oneFile) {
        String[] suffixFilter = ApplicationInit.appContext.getResources().getStringArray(R.array.suffix_filter);
        for (int j = 0; j < suffixFilter.length; j++) {
            if (oneFile.getAbsolutePath().endsWith(suffixFilter[j]))
                return false;
        }
        return true;
    }
}
