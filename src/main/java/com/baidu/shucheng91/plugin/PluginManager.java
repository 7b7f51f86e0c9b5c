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

    /** The folder installed plug-in libraries are copied into, with its trailing separator. */
    public static final String libraryPath = PathUtils.getAbsolutePath("/plugin/lib/");

    /** Where a downloaded plug-in apk is kept until it is installed. */
    public static String getApkPath() {
        return PathUtils.getAbsolutePath("/plugin/tmp/plugin.apk");
    }

    /** A library plug-in is installed when its library is in the plug-in folder, an apk one when its package is. */
    public static boolean isInstalled(com.baidu.netprotocol.PlugInBean.PlugInData data) {
        if (data.getType() != 3) {
            return new File(libraryPath + System.mapLibraryName(data.getPackageName())).exists();
        }
        try {
            com.baidu.shucheng91.ApplicationInit.appContext.getPackageManager().getPackageInfo(data.getPackageName(), 0);
            return true;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Shows the plug-in's icon from its address, fetched off the main thread; the view keeps its picture until then. */
    public static void loadIcon(com.baidu.netprotocol.PlugInBean.PlugInData data, final android.widget.ImageView view) {
        String url = data.getIconUrl();
        if (url == null || url.length() == 0) {
            return;
        }
        new com.baidu.shucheng91.common.loader.ResourceLoader().request(0, null, url, 0,
                new com.baidu.shucheng91.common.loader.ResourceLoader.Callback() {
                    @Override
                    public void onResourceLoaded(android.graphics.Bitmap icon) {
                        if (icon != null) {
                            view.setImageBitmap(icon);
                        }
                    }
                });
    }

    /** 2 when the plug-in is installed, 1 while its download file is there, else 0. */
    public static int getPluginState(int type, String name) {
        if (new File(libraryPath + System.mapLibraryName(name)).exists()) {
            return STATE_INSTALLED;
        }
        if (new File(PathUtils.getAbsolutePath("/plugin/tmp/" + name)).exists()) {
            return STATE_DOWNLOADING;
        }
        return STATE_ABSENT;
    }
}
