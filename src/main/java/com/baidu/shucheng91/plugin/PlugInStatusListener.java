package com.baidu.shucheng91.plugin;

/** The error page's retry: asks the server for the plug-in again. */
class PlugInStatusListener implements BalanceCallback {
    final PlugInDetailActivity activity;

    PlugInStatusListener(PlugInDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        new PlugInInfoLoader(activity).start();
    }
}
