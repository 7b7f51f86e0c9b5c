/*
 * Builds a NecessaryCheck bound to one activity; type starts as NECESSARY, and each build()
 * returns a new check.
 */
package com.baidu.shucheng91.necessary;

import android.app.Activity;

public class NecessaryBuilder {
    private final Activity activity;
    private NecessaryType type = NecessaryType.NECESSARY;

    public NecessaryBuilder(Activity activity) {
        this.activity = activity;
    }

    public void setType(NecessaryType type) {
        this.type = type;
    }

    public NecessaryCheck build() {
        return new NecessaryCheck(activity);
    }
}
