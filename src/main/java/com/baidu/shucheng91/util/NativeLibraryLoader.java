package com.baidu.shucheng91.util;

import android.util.Log;

/**
 * Loads a native library once; a missing library is logged, and the natives then fail on call.
 */
public class NativeLibraryLoader {

    public static boolean load(String name) {
        try {
            System.loadLibrary(name);
            return true;
        } catch (Throwable e) {
            Log.w("NativeLibraryLoader", "no native library " + name, e);
            return false;
        }
    }
}
