/*
 * Passes each shell change on to the home's refreshMenuState.
 */
package com.baidu.shucheng91.home;

final class ShellListenerImpl implements ShellListener {
    private final ShuCheng cheng;

    ShellListenerImpl(ShuCheng cheng) {
        this.cheng = cheng;
    }

    @Override
    public void onShellChanged() {
        cheng.refreshMenuState();
    }
}
