/*
 * Callbacks that an ad view sends to the host app: loaded, error with a message, shown, closed,
 * clicked and skipped.
 */
package com.baidu.dq.advertise.ui;

public interface AdListener {
    public void onLoaded();

    public void onError(String errorMessage);

    public void onShown();

    public void onClosed();

    public void onClick();

    public void onSkipped();
}
