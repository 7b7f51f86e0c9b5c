/*
 * Builds an InitChecker on a new NecessaryCheck for the given activity; the checker counts as
 * finished once that check requires nothing.
 */
package com.baidu.shucheng91.init;

import android.app.Activity;

import com.baidu.shucheng91.necessary.NecessaryBuilder;
import com.baidu.shucheng91.necessary.NecessaryType;

public class InitCheckerBuilder {
    private final Activity activity;
    private InitCheckerMode mode = InitCheckerMode.NECESSARY;

    public InitCheckerBuilder(Activity activity) {
        this.activity = activity;
    }

    public void setMode(InitCheckerMode mode) {
        this.mode = mode;
    }

    /**
     * Each call makes a new builder and check, with the type set to NECESSARY.
     */
    public InitChecker build() {
        NecessaryBuilder builder = new NecessaryBuilder(activity);
        builder.setType(NecessaryType.NECESSARY);
        return new InitChecker(builder.build());
    }
}
