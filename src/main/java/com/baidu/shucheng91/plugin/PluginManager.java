package com.baidu.shucheng91.plugin;

import com.nd.android.pandareaderlib.util.storage.PathUtils;

import java.io.File;

/**
 * The optional plug-ins (the PDF parser, "pdfparser"): installed ones live under "/plugin/lib".
 */
public class PluginManager {

    public static final int STATE_ABSENT = 0;

    public static final int STATE_DOWNLOADING = 1;

    public static final int STATE_INSTALLED = 2;

    /** 2 when the plug-in is installed, 1 while its download file is there, else 0. */
    public static int getPluginState(int type, String name) {
        if (new File(PathUtils.getAbsolutePath("/plugin/lib/" + name)).exists()) {
            return STATE_INSTALLED;
        }
        if (new File(PathUtils.getAbsolutePath("/plugin/tmp/" + name)).exists()) {
            return STATE_DOWNLOADING;
        }
        return STATE_ABSENT;
    }
}
