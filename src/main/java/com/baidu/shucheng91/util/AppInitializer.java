package com.baidu.shucheng91.util;

import android.content.Context;

import com.nd.android.pandareaderlib.util.VersionInfo;
import com.nd.android.pandareaderlib.util.storage.PathUtils;

/** The start-up work of the old home: the version name first, then the app's folders. */
public class AppInitializer {

    public void initFirstStage(Context context) {
        VersionInfo.init(context);
    }

    public void initSecondStage(Context context) {
        PathUtils.getRootDir();
    }
}
