package com.baidu.shucheng91.home;

/** Told when the screen shown in the home's shell changed. */
interface ShellListener {
    void onShellChanged();
}
