/*
 * Copies a library file, on its own thread, into the plug-in folder under fileName, then posts
 * REFRESH_STATUS_PRE to the activity's handler with a ResultMessage of 0 when the copy succeeded
 * or -1 when it failed.
 */
package com.baidu.shucheng91.plugin;

import com.baidu.shucheng91.common.ResultMessage;
import com.baidu.shucheng91.util.file.FileCopyHelper;

import java.io.File;

/** Copies an already downloaded plug-in library into the plug-in folder. */
class PlugInLibInstaller extends Thread {
    final PlugInDetailActivity activity;
    private final File library;
    private final String fileName;

    PlugInLibInstaller(PlugInDetailActivity activity, File library, String fileName) {
        this.activity = activity;
        this.library = library;
        this.fileName = fileName;
    }

    @Override
    public void run() {
        // libraryPath already ends with a separator, so fileName is appended as is.
        boolean copied = FileCopyHelper.copy(library.getAbsolutePath(), PluginManager.libraryPath + fileName);
        activity.handler.sendMessage(activity.handler.obtainMessage(
                PlugInHandler.REFRESH_STATUS_PRE, new ResultMessage(copied ? 0 : -1)));
    }
}
