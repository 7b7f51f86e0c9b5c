package com.baidu.shucheng91.util.help;

import android.app.Activity;
import android.content.Context;

import com.baidu.shucheng.ui.common.CommWebViewActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

/** The help pages shipped in the app's assets under help/, one per language. */
public class HelpManager {

    /** The help page for the device's language. */
    public static String getHelpFileName(Context context) {
        return "help/help_" + Locale.getDefault().getLanguage() + ".html";
    }

    public static boolean isHelpFileExist(String fileName, Context context) {
        try {
            InputStream in = context.getAssets().open(fileName);
            in.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static void showHelp(Activity activity, String fileName) {
        CommWebViewActivity.startWithUrl(activity, "file:///android_asset/" + fileName);
    }
}
