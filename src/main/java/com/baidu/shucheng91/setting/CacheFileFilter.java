/*
 * Decides, for each entry under one scan root, whether it joins the clearing set; false leaves it
 * out. It first shields the keep file, the keep directory and their sibling NDE data, then applies
 * the rule set chosen by which scan_path entry the root ends with. A root that matches none of the
 * five entries yields false for everything.
 */
package com.baidu.shucheng91.setting;

import android.text.TextUtils;

import com.baidu.shucheng91.bookread.state.ReadStateManager;
import com.baidu.shucheng91.bookshelf.BookFileNames;

import java.io.File;
import java.io.FileFilter;
import java.util.Locale;

final class CacheFileFilter implements FileFilter {

    final String excludePath;
    final String excludeDirPath;
    final String targetPath;
    final String[] suffixes;

    CacheFileFilter(String excludePath, String excludeDirPath, String targetPath, String[] suffixes) {
        this.excludePath = excludePath;
        this.excludeDirPath = excludeDirPath;
        this.targetPath = targetPath;
        this.suffixes = suffixes;
    }

    @Override
    public boolean accept(File oneFile) {
        // An exact match on the keep file, or on the keep directory with any "//" collapsed to
        // "/", is always left out.
        if ((TextUtils.isEmpty(excludePath) == false) && excludePath.equals(oneFile.getAbsolutePath())
                || ((TextUtils.isEmpty(excludeDirPath) == false)
                && excludeDirPath.replace("//", "/").equals(oneFile.getAbsolutePath()))) {
            return false;
        } else {
            // Only existing regular files are checked against the keep file's folder, and only
            // when some keep value is set.
            if (oneFile.exists() && oneFile.isFile() && ((TextUtils.isEmpty(excludePath) == false)
                    || TextUtils.isEmpty(excludeDirPath) == false)) {
                String saveDir = null;
                // The keep file takes precedence: its parent folder is used even when keepDir is
                // also set.
                if (!TextUtils.isEmpty(excludePath)) {
                    CacheClearDialog.currentFile = new File(excludePath);
                    saveDir = CacheClearDialog.currentFile.getParent();
                    CacheClearDialog.currentFile = null;
                } else if (!TextUtils.isEmpty(excludeDirPath)) {
                    CacheClearDialog.currentFile = new File(excludeDirPath.replace("//", "/"));
                    saveDir = CacheClearDialog.currentFile.getParent();
                    CacheClearDialog.currentFile = null;
                }
                if (!TextUtils.isEmpty(saveDir)) {
                    // Worked case: for keepPath "/d/a.txt", saveDir is "/d"; the sibling
                    // "/d/a.NDE_idx" starts with "/d/a.NDE" and is left out, as is a sibling named
                    // exactly NDE, while "/d/b.txt" falls through to the root rules.
                    if (saveDir.equals(oneFile.getParent())) {
                        // Every caller passes "" for a missing value; an empty one matches nothing.
                        if (oneFile.getName().equals("NDE") || !TextUtils.isEmpty(excludePath) && oneFile.getAbsolutePath()
                                .startsWith(excludePath.replace(".txt", ".NDE")) || !TextUtils.isEmpty(excludeDirPath) && oneFile.getAbsolutePath()
                                .startsWith(excludeDirPath.replace("//", "/")
                                        .replace(".txt", ".NDE"))) {
                            return false;
                        }
                    }
                }
            }
            // The first entry leaves out the colorscheme, magazineAd, backup and adv folders and
            // every .apk or .so file, matched case-insensitively in the default locale.
            if (targetPath.endsWith(suffixes[0])) {
                return !(oneFile.isDirectory() && (oneFile.getAbsolutePath().endsWith("/colorscheme")
                        || oneFile.getAbsolutePath().endsWith("/magazineAd")
                        || oneFile.getAbsolutePath().endsWith("/backup")
                        || oneFile.getAbsolutePath().endsWith("/adv"))) && !(oneFile.isFile()
                        && oneFile.getAbsolutePath().toLowerCase(Locale.getDefault()).endsWith(".apk")) && !(
                        oneFile.isFile() && oneFile.getAbsolutePath().toLowerCase(Locale.getDefault()).endsWith(".so"));
            } else if (targetPath.endsWith(suffixes[1])) {
                // Both the name key of the file name and the full path are looked up, so
                // protectedPaths must already be built or get throws on the null map.
                String key = BookFileNames.nameKey(oneFile.getName());
                return CacheClearDialog.protectedPaths.get(key) == null && CacheClearDialog.protectedPaths.get(oneFile.getAbsolutePath()) == null;
            } else if (targetPath.endsWith(suffixes[2])) {
                // Third root: everything except paths that end in /default.jpg.
                return !oneFile.getAbsolutePath().endsWith("/default.jpg");
            } else if (targetPath.endsWith(suffixes[3])) {
                // Fourth root: every entry is included.
                return true;
            } else if (targetPath.endsWith(suffixes[4])) {
                ReadStateManager sm = ReadStateManager.getInstance();
                // Fifth root: an open viewer names this root as the current item, so targetPath is
                // tested and every file under it is kept; .cfg files are kept too.
                return !(sm.isActive() && sm.getCurrentItem() != null && !TextUtils.isEmpty(sm.getCurrentItem().getPath()) && sm.getCurrentItem().getPath().equals(targetPath)) && !oneFile.getAbsolutePath().endsWith(".cfg");
            } else {
                return false;
            }
        }
    }
}
