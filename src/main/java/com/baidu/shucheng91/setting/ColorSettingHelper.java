/*
 * Paints the sample text panel with the reader's page background on resume and on skin change: the
 * drawable of the look shown when there is one, else its plain colour. After onDestroy drops the
 * panel, both calls do nothing.
 */
package com.baidu.shucheng91.setting;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.baidu.shucheng91.bookread.text.textpanel.TextDemoPanel;

/** Keeps ColorSetting's sample page on the reader's page background. */
public class ColorSettingHelper {
    private final Activity activity;
    private TextDemoPanel demoPanel;

    public ColorSettingHelper(Activity activity, TextDemoPanel demoPanel) {
        this.activity = activity;
        this.demoPanel = demoPanel;
    }

    /** The back key is the screen's own. */
    public boolean onKeyDown(int keyCode) {
        // Returning false leaves every key, back included, to the calling screen.
        return false;
    }

    public void onResume() {
        showBackground();
    }

    public void onSkinChanged() {
        showBackground();
    }

    public void onPause() {
    }

    public void onDestroy() {
        demoPanel = null;
    }

    private void showBackground() {
        if (demoPanel == null) {
            return;
        }
        // getBackgroundDrawable returns null for a plain colour page, which sends it to the else
        // branch.
        Drawable drawable = SettingContent.getInstance().getBackgroundDrawable(activity);
        if (drawable != null) {
            demoPanel.setBackground(drawable);
        } else {
            demoPanel.setBackgroundColor(SettingContent.getInstance().getBackgroundColor());
        }
    }
}
