package com.baidu.shucheng91.setting.color;

/** Reads the colour schemes off the main thread, then lets SchemeLoadHandler show the first page. */
class SchemeLoadThread extends Thread {
    private final ColorSchemeManager manager;

    SchemeLoadThread(ColorSchemeManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        ColorSchemeInfo[] schemes = ColorSchemeInfo.getSchemes();
        manager.loadHandler.obtainMessage(0, schemes).sendToTarget();
    }
}
