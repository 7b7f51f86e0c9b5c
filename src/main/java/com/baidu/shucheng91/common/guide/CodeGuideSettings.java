/*
 * Lazily created singleton that decides whether the code guide should appear, using the
 * SYSTEM_SETTING preferences. On construction it reads a shelf toggle and compares the stored
 * guide marker with a string resource of the app, and any mismatch means the guide is needed.
 * markCodeGuideShown stores that resource value, so the guide stays off until the resource value
 * changes.
 */
package com.baidu.shucheng91.common.guide;

import android.content.SharedPreferences;

import com.baidu.shucheng91.ApplicationInit;

public final class CodeGuideSettings {
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile CodeGuideSettings instance = null;
    private boolean codeGuideNeeded;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    private boolean shelfCodeShown;

    public static CodeGuideSettings getInstance() {
        if (instance == null) {
            synchronized (CodeGuideSettings.class) {
                if (instance == null) {
                    instance = new CodeGuideSettings();
                }
            }
        }
        return instance;
    }

    private CodeGuideSettings() {
        this.shelfCodeShown = true;
        loadSettings();
    }

    public boolean isCodeGuideNeeded() {
        return this.codeGuideNeeded;
    }

    /** The shelf's guide is on: this version's guide not seen and the shelf guide not turned off. */
    public boolean isEnabled() {
        return this.codeGuideNeeded && this.shelfCodeShown;
    }

    public void markCodeGuideShown() {
        // The in-memory flag is cleared before the write, so isEnabled turns false even if commit
        // fails.
        this.codeGuideNeeded = false;
        SharedPreferences.Editor editor = getPrefsEditor();
        editor.putString("code_guide", ApplicationInit.appContext.getString(2131493330));
        editor.commit();
    }

    private void loadSettings() {
        boolean needed = false;
        // Defaults to true when the key is absent, and the shown code never writes this key.
        this.shelfCodeShown = getPrefs().getBoolean("shelf_code_is_show", true);
        String preViersionname = getPrefs().getString("code_guide", "");
        String appVersionname = ApplicationInit.appContext.getString(2131493330);
        if (!appVersionname.equals(preViersionname)) {
            needed = true;
        }
        this.codeGuideNeeded = needed;
    }

    private SharedPreferences getPrefs() {
        if (this.prefs == null) {
            this.prefs = ApplicationInit.appContext.getSharedPreferences("SYSTEM_SETTING", 0);
        }
        return this.prefs;
    }

    private SharedPreferences.Editor getPrefsEditor() {
        if (this.prefsEditor == null) {
            this.prefsEditor = getPrefs().edit();
        }
        return this.prefsEditor;
    }
}
