package com.baidu.shucheng91.util.skin;

import android.app.Activity;

/** The shelf's edit mode look: on while books are edited, the screen's skin again after. */
public final class EditModeSkin {
    private static final EditModeSkin INSTANCE = new EditModeSkin();

    private EditModeSkin() {
    }

    public static EditModeSkin getInstance() {
        return INSTANCE;
    }

    /** The built-in skin has no edit mode look of its own: the edit buttons come from the layouts. */
    public void apply() {
    }

    /** Edit mode ended: the activity takes the skin in use again. */
    public void restore(Activity activity) {
        SkinManager.getInstance().applySkin(activity);
    }
}
