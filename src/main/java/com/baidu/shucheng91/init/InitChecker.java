package com.baidu.shucheng91.init;

import com.baidu.shucheng91.necessary.NecessaryCheck;

/** Whether the items the mode names are all in place. */
public class InitChecker {
    private final NecessaryCheck check;

    InitChecker(NecessaryCheck check) {
        this.check = check;
    }

    public boolean isFinished() {
        return !check.isRequired();
    }
}
