package com.baidu.shucheng91.web;

import android.webkit.WebSettings;

import java.io.File;

/** Cache settings of the app's web views. */
public final class WebSettingsHelper {
    private WebSettingsHelper() {
    }

    public static void setCacheEnabled(WebSettings settings, boolean enabled) {
        settings.setCacheMode(enabled ? WebSettings.LOAD_DEFAULT : WebSettings.LOAD_NO_CACHE);
    }

    /** Makes the cache folder; the web view keeps its cache in its own place. */
    public static void setCachePath(WebSettings settings, String path) {
        new File(path).mkdirs();
    }

    /** The app's page settings: UTF-8 text, no zoom, pages fitted to the screen width. */
    public static void applyDefaults(WebSettings settings) {
        settings.setDefaultTextEncodingName("utf-8");
        settings.setSupportZoom(false);
        settings.setLoadWithOverviewMode(true);
    }

    /** Lets pages keep their DOM storage and databases. */
    public static void enableStorage(WebSettings settings) {
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
    }

    /** Pages may mix http content into https ones and open local files, as older web views let them. */
    public static void applyCompatSettings(WebSettings settings) {
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        settings.setAllowFileAccess(true);
    }
}
