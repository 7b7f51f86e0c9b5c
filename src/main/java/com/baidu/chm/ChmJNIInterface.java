/*
 * Exposes a native routine that exports from a CHM file into a path for a given ChmUnitInfo, and
 * loads the native "chm" library once, when the class is first initialized.
 */
package com.baidu.chm;

import com.baidu.shucheng91.util.NativeLibraryLoader;

public class ChmJNIInterface {

    static {
        NativeLibraryLoader.load("chm");
    }
    
    public native static boolean Export(String chmFileName, String path, ChmUnitInfo currentUnit);

}
