package com.baidu.shucheng91.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import com.baidu.shucheng91.ApplicationInit;

/** Screen metrics and unit conversions against the application's resources. */
public final class DensityUtil {
    private DensityUtil() {
    }

    public static Context getAppContext() {
        return ApplicationInit.appContext;
    }

    /** The server page of a book; resType is the kind of resource (5 a novel). */
    public static String buildBookUrl(int resType, String bookId) {
        return com.baidu.netprotocol.netreader.NetParameters.getBookDetailWebUrl(bookId) + "&restype=" + resType;
    }

    public static String getBookUrl(int format, String bookId) {
        return buildBookUrl(format, bookId);
    }

    /** Opens a book's read address: an "ndaction:" link through its action, else in the web screen. */
    public static void openReadUrl(Activity activity, String url) {
        if (url != null && !com.baidu.shucheng91.zone.ndaction.NdActionDispatcher.getInstance(activity)
                .dispatch(null, url, null, null, false)) {
            openUrl(activity, url);
        }
    }

    /** Opens a link of the personal pages: an "ndaction:" link through its action, else the page itself. */
    public static void openLink(Activity activity, String url) {
        com.baidu.shucheng91.zone.personal.MetaDetail.metaAction(activity, url, false);
    }

    /** Opens the page in the app's web screen. */
    public static void openUrl(Activity activity, String url) {
        com.baidu.shucheng.ui.common.CommWebViewActivity.startWithUrl(activity, url);
    }

    /** The screen's size as the server reads it: resolution=WIDTHxHEIGHT added to the address. */
    public static String appendDisplayParams(String url) {
        DisplayMetrics m = metrics();
        return url + (url.indexOf('?') < 0 ? "?" : "&") + "resolution=" + m.widthPixels + "x" + m.heightPixels;
    }

    /** True once the application has started (its context is set). */
    public static boolean isAvailable() {
        return getAppContext() != null;
    }

    private static DisplayMetrics metrics() {
        Context context = getAppContext();
        return (context != null ? context.getResources() : Resources.getSystem()).getDisplayMetrics();
    }

    /** TypedValue.applyDimension on the app's display metrics (unit 1 = dip, 2 = sp). */
    public static float applyDimension(int unit, float value) {
        return TypedValue.applyDimension(unit, value, metrics());
    }

    public static float dipToPxFloat(float dip) {
        return applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip);
    }

    /** The side of the small icons (price tags, badges) in pixels: 16dp. */
    public static int getIconSize() {
        return dipToPx(16f);
    }

    public static int dipToPx(float dip) {
        return (int) (dipToPxFloat(dip) + (dip < 0 ? -0.5f : 0.5f));
    }

    public static int dip2px(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int spToPx(float sp) {
        return (int) (applyDimension(TypedValue.COMPLEX_UNIT_SP, sp) + 0.5f);
    }

    public static int getDimensionPixel(int resId) {
        return getAppContext().getResources().getDimensionPixelOffset(resId);
    }

    public static int getDimensionPixelSize(int resId) {
        return getAppContext().getResources().getDimensionPixelSize(resId);
    }

    /** The view at least as large as the display. */
    public static void fitToScreen(View view) {
        int[] size = getScreenSize();
        view.setMinimumWidth(size[0]);
        view.setMinimumHeight(size[1]);
    }

    /** {width, height} of the display in pixels. */
    public static int[] getScreenSize() {
        DisplayMetrics dm = metrics();
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    /** True when the name ends, ignoring case, with one of the endings in the string array. */
    public static boolean hasFileEnding(String name, int endingsArray) {
        String lower = name.toLowerCase(java.util.Locale.US);
        for (String ending : getAppContext().getResources().getStringArray(endingsArray)) {
            if (lower.endsWith(ending)) {
                return true;
            }
        }
        return false;
    }

    /** True for a path with one of the image endings (arrays fileEndingImage). */
    public static boolean isImageFile(String path) {
        return path != null && hasFileEnding(path, com.baidu.shucheng.R.array.fileEndingImage);
    }

    /** Asks the system installer to install the apk file. */
    public static void installApk(android.content.Context context, String path) {
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW);
        intent.setDataAndType(android.net.Uri.fromFile(new java.io.File(path)), "application/vnd.android.package-archive");
        context.startActivity(intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Asks the system to remove the package. */
    public static void uninstallApk(android.content.Context context, String packageName) {
        context.startActivity(new android.content.Intent(android.content.Intent.ACTION_DELETE,
                android.net.Uri.parse("package:" + packageName)).addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** Keeps the window's pixel format full-colour so translucent bars blend with the content. */
    public static void adjustWindow(Window window) {
        if (window != null) {
            window.setFormat(PixelFormat.RGBA_8888);
        }
    }

    /** Shows the system bars normally over the screen's decor. */
    public static void setupDecorView(View decorView) {
        if (decorView != null) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    /** Reports a numbered event with a number as its label. */
    public static void onEvent(int eventId, int value) {
        com.baidu.shucheng91.common.statistics.StatisticsHelper.onEvent(getAppContext(), eventId, String.valueOf(value));
    }

    /** The first resume of the app is reported to the statistics agent. */
    public static void onAppResumed() {
        com.stats.agent.StatsAgent.onEvent(getAppContext(), "app_resume", null);
    }

    public static void hideSoftInput(View view) {
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    public static void hideKeyboard(View view) {
        hideSoftInput(view);
    }

    /** The height of the system navigation bar, 0 when the system names none. */
    public static int getNavigationBarHeight() {
        android.content.res.Resources res = getAppContext().getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** Hides the soft keyboard of the activity's focused view. */
    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        hideSoftInput(focus != null ? focus : activity.getWindow().getDecorView());
    }

    public static void showSoftInput(View view) {
        if (view != null) {
            view.requestFocus();
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }

    /** Shows the keyboard for the view after delayMs (once a dialog holding it is up). */
    public static void showSoftInputDelayed(final View view, int delayMs) {
        if (view != null) {
            view.postDelayed(new Runnable() {
                public void run() {
                    showSoftInput(view);
                }
            }, delayMs);
        }
    }

    private static final java.util.Map<Integer, Long> lastClicks = new java.util.HashMap<>();

    /** False when the same key was clicked less than intervalMs ago. */
    public static synchronized boolean isClickAllowed(int key, long intervalMs) {
        long now = android.os.SystemClock.uptimeMillis();
        Long last = lastClicks.get(key);
        if (last != null && now - last < intervalMs) {
            return false;
        }
        lastClicks.put(key, now);
        return true;
    }

    /** Shows image in view over the background drawable. */
    public static void setImageWithBackground(android.widget.ImageView view, android.graphics.drawable.Drawable background,
                                              android.graphics.drawable.Drawable image) {
        view.setBackgroundDrawable(background);
        view.setImageDrawable(image);
    }

    /** The cache file name for a URL: its hash, so it is safe in a path. */
    public static String getCacheName(String url) {
        return url == null ? "" : Integer.toHexString(url.hashCode());
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** True when the activity is the first of its task, so leaving it leaves the app. */
    public static boolean isRootActivity(Activity activity) {
        return activity != null && activity.isTaskRoot();
    }

    private static volatile boolean screenOff;

    /** Set from the screen on/off broadcasts. */
    public static void setScreenOff(boolean off) {
        screenOff = off;
    }

    public static boolean isScreenOff() {
        return screenOff;
    }

    public static boolean isLandscape(Activity activity) {
        return activity.getResources().getConfiguration().orientation
                == android.content.res.Configuration.ORIENTATION_LANDSCAPE;
    }

    /** Turns a landscape screen back to portrait before it closes. */
    public static void restoreOrientation(Activity activity) {
        if (isLandscape(activity)) {
            activity.setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /** Shows the placeholder, then the picture read from url (errorImage when it can't be read). */
    public static void loadImage(String url, final android.widget.ImageView view, int placeholder, final int errorImage) {
        view.setImageResource(placeholder);
        if (url == null || url.length() == 0) {
            return;
        }
        new com.baidu.shucheng91.common.loader.ResourceLoader().request(0, null, url, 0,
                new com.baidu.shucheng91.common.loader.ResourceLoader.Callback() {
                    @Override
                    public void onResourceLoaded(android.graphics.Bitmap bitmap) {
                        if (bitmap != null) {
                            view.setImageBitmap(bitmap);
                        } else {
                            view.setImageResource(errorImage);
                        }
                    }
                });
    }

    /** Keeps the map as the preferences file named key, in place of what that file held. */
    public static void saveMap(java.util.Map<String, Integer> map, String key) {
        android.content.SharedPreferences.Editor editor = getAppContext()
                .getSharedPreferences(key, Context.MODE_PRIVATE).edit().clear();
        for (java.util.Map.Entry<String, Integer> entry : map.entrySet()) {
            editor.putInt(entry.getKey(), entry.getValue());
        }
        editor.apply();
    }

    /** Notes in the preferences that the pirated-book list changed. */
    public static void setPiratedBookChanged(boolean changed, Context context) {
        context.getSharedPreferences("SYSTEM_SETTING", Context.MODE_PRIVATE).edit()
                .putBoolean("pirated_book_changed", changed).apply();
    }
}
