/*
 * Shows one-time guide overlays as full-screen popups and records in the setting_wizards
 * preferences that each was shown. showWithCallback checks the stored flag and posts a
 * GuideShowRunnable to the activity's UI thread. showOnUiThread builds the view, opens the popup,
 * records a GuideSession in activeGuides and marks the guide shown as soon as it opens. dismiss
 * posts a GuideDismissRunnable for a live session, and static int fields cache the stored flags so
 * later checks skip preference reads.
 */
package com.baidu.shucheng91.common.guide;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.baidu.shucheng91.ApplicationInit;
import com.baidu.shucheng91.setting.AppSettings;
import com.baidu.shucheng91.util.DensityUtil;

import java.util.HashMap;

public class GuideWizard {
    /**
     * Cached stored flag: -1 means not yet read, 1 means shown, and any other value means not
     * shown.
     */
    private static int chapterDownloadWizard = -1;
    /**
     * Holds one session per guide type, and GuidePopupDismissListener removes entries. It is a
     * plain HashMap with no locking.
     */
    static HashMap<GuideType, GuideSession> activeGuides = new HashMap(GuideType.values().length);
    private static int textViewerLrWizard = -1;
    private static int textViewerUdWizard = -1;

    public static void show(Activity activity, GuideType guideType) {
        showWithCallback(activity, guideType, null);
    }

    public static void showWithCallback(Activity activity, GuideType guideType, GuideCallback callback) {
        // shouldShow returns true only for a flag stored as 1, so the runnable is posted unless
        // the guide is already marked shown, and a null activity does nothing.
        if (activity != null && !shouldShow(guideType)) {
            activity.runOnUiThread(new GuideShowRunnable(activity, guideType, callback));
        }
    }

    public static void dismiss(GuideType guideType) {
        if (guideType != null && DensityUtil.isAvailable()) {
            GuideSession session = (GuideSession) activeGuides.get(guideType);
            // Skips types with no session or with one already dismissed, and the dismiss runs on
            // the UI thread of the activity that showed the guide.
            if (session != null && !session.isDismissed()) {
                session.activity.runOnUiThread(new GuideDismissRunnable(session, guideType));
            }
        }
    }

    static void showOnUiThread(Activity activity, GuideType guideType, GuideCallback callback) {
        View guideView = null;
        if (activity != null && guideType != null) {
            // Only text_viewer builds a view; any other type leaves guideView null, and then
            // nothing is shown, stored or marked.
            switch (guideType) {
                case text_viewer:
                    guideView = buildTextViewerGuide(activity);
                    break;
            }
            if (guideView != null) {
                attachListeners(guideType, guideView);
                // The session is stored even when createPopup returns null, and it replaces any
                // earlier session of the same type.
                activeGuides.put(guideType, new GuideSession(activity, guideType, createPopup(activity, guideView, guideType), callback));
                // Marking here means the guide counts as shown once built, even if the popup could
                // not be attached.
                markWizardShown(guideType);
            }
        }
    }

    /**
     * Returns a three-panel layout, or null for a null activity. Read direction 1 picks one set of
     * images and separators 4 px wide and full height; any other value picks the other set, with
     * separators full width and 4 px tall.
     */
    private static View buildTextViewerGuide(Activity activity) {
        ImageView image1;
        ColorDrawable cd;
        ImageView image2;
        ImageView image3;
        boolean isLr = false;
        LinearLayout signLinearLayout = null;
        if (activity != null) {
            isLr = AppSettings.getInstance().getReadDirection() == 1;
            signLinearLayout = new LinearLayout(activity);
            signLinearLayout.setGravity(17);
            signLinearLayout.setOrientation(isLr ? 0 : 1);
            LinearLayout.LayoutParams viewLp = new LinearLayout.LayoutParams(-1, -1);
            // Weight 1 on each image panel shares the space left after the separators equally
            // among the three panels.
            viewLp.weight = 1.0f;
            LinearLayout.LayoutParams sepViewLp = new LinearLayout.LayoutParams(isLr ? 4 : -1, isLr ? -1 : 4);
            image1 = new ImageView(activity);
            image1.setBackgroundColor(-1526726656);
            image1.setScaleType(ImageView.ScaleType.CENTER);
            image1.setImageResource(isLr ? 2130838075 : 2130838078);
            signLinearLayout.addView(image1, viewLp);
            // One ColorDrawable is shared by both separators.
            cd = new ColorDrawable(-855638017);
            image1 = new ImageView(activity);
            image1.setBackgroundColor(-1526726656);
            image1.setImageDrawable(cd);
            signLinearLayout.addView(image1, sepViewLp);
            image2 = new ImageView(activity);
            image2.setBackgroundColor(-1090519040);
            image2.setScaleType(ImageView.ScaleType.CENTER);
            image2.setImageResource(isLr ? 2130838073 : 2130838076);
            signLinearLayout.addView(image2, viewLp);
            image3 = new ImageView(activity);
            image3.setBackgroundColor(-1526726656);
            image3.setImageDrawable(cd);
            signLinearLayout.addView(image3, sepViewLp);
            image1 = new ImageView(activity);
            image1.setBackgroundColor(-1526726656);
            image1.setScaleType(ImageView.ScaleType.CENTER);
            image1.setImageResource(isLr ? 2130838074 : 2130838077);
            signLinearLayout.addView(image1, viewLp);
        }
        return signLinearLayout;
    }

    /**
     * Returns null, and shows nothing, when either argument is null or the decor view has no
     * window token yet, because a popup cannot be shown before the window is attached.
     */
    private static PopupWindow createPopup(Activity activity, View rootView, GuideType guideType) {
        PopupWindow popup = null;
        if (!(rootView == null || activity == null || activity.getWindow().getDecorView().getWindowToken() == null)) {
            // Focusable so the guide view's key listener receives key presses while the popup is
            // open.
            popup = new PopupWindow(rootView, -1, -1, true);
            popup.setBackgroundDrawable(new ColorDrawable(0));
            popup.showAtLocation(activity.getWindow().getDecorView(), 17, 0, 0);
            // When the popup closes, this listener clears the session from activeGuides and frees
            // the guide bitmaps.
            popup.setOnDismissListener(new GuidePopupDismissListener(guideType));
        }
        return popup;
    }

    private static void attachListeners(GuideType guideType, View guideView) {
        if (guideView != null && guideType != null) {
            // Both focus flags let the view take focus in touch mode, so the key listener fires.
            guideView.setFocusable(true);
            guideView.setFocusableInTouchMode(true);
            guideView.setOnClickListener(new GuideClickListener(guideType));
            guideView.setOnKeyListener(new GuideKeyListener(guideType));
        }
    }

    // Returns true when the wizard of the given type has already been shown.
    public static boolean shouldShow(GuideType guideType) {
        // Example: the first text_viewer check with direction 1 finds the cache at -1, reads the
        // lr key with default 0, caches 0 and returns false. Each direction keeps its own cache,
        // reward_comment reads preferences on every call, and null or other types return false.
        boolean shown = true;
        if (guideType == null) {
            return false;
        }
        switch (guideType) {
            case text_viewer:
                if (AppSettings.getInstance().getReadDirection() == 1) {
                    if (textViewerLrWizard == -1) {
                        textViewerLrWizard = readWizardFlag(GuideType.text_viewer);
                    }
                    if (textViewerLrWizard != 1) {
                        shown = false;
                    }
                    return shown;
                }
                if (textViewerUdWizard == -1) {
                    textViewerUdWizard = readWizardFlag(GuideType.text_viewer);
                }
                if (textViewerUdWizard != 1) {
                    shown = false;
                }
                return shown;
            case chapter_download:
                if (chapterDownloadWizard == -1) {
                    chapterDownloadWizard = readWizardFlag(GuideType.chapter_download);
                }
                if (chapterDownloadWizard != 1) {
                    shown = false;
                }
                return shown;
            case reward_comment:
                return readWizardFlag(guideType) == 1;
            default:
                return false;
        }
    }

    /**
     * Returns the stored int, or 0 for a null or unhandled type or an absent key. For text_viewer,
     * the key follows the current read direction.
     */
    private static int readWizardFlag(GuideType guideType) {
        if (guideType != null) {
            SharedPreferences prefs = ApplicationInit.appContext.getSharedPreferences("setting_wizards", 0);
            switch (guideType) {
                case text_viewer:
                    return prefs.getInt(AppSettings.getInstance().getReadDirection() == 1 ? "text_viewer_wizard_lr_wizard" : "text_viewer_wizard_ud_wizard", 0);
                case chapter_download:
                    return prefs.getInt("chapter_download_wizard", 0);
                case reward_comment:
                    return prefs.getInt("reward_comment_wizard", 0);
            }
        }
        return 0;
    }

    public static void markWizardShown(GuideType guideType) {
        // guideType must not be null, because switching on null throws NullPointerException. Types
        // without a case commit an empty edit.
        SharedPreferences.Editor editor = ApplicationInit.appContext.getSharedPreferences("setting_wizards", 0).edit();
        switch (guideType) {
            case text_viewer:
                if (AppSettings.getInstance().getReadDirection() == 1) {
                    // The cache takes the stored value, so shouldShow agrees without reading
                    // preferences again.
                    textViewerLrWizard = 1;
                    editor.putInt("text_viewer_wizard_lr_wizard", textViewerLrWizard);
                } else {
                    textViewerUdWizard = 1;
                    editor.putInt("text_viewer_wizard_ud_wizard", textViewerUdWizard);
                }
                break;
            case chapter_download:
                chapterDownloadWizard = 1;
                editor.putInt("chapter_download_wizard", chapterDownloadWizard);
                break;
            case reward_comment:
                editor.putInt("reward_comment_wizard", 1);
                break;
        }
        editor.commit();
    }
}
