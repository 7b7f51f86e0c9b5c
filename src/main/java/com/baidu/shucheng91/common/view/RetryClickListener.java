/*
 * Forwards a click on a retry control to the dispatcher listener's onRetry, and does nothing while
 * that listener is null.
 */
package com.baidu.shucheng91.common.view;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final RefreshDispatcher dispatcher;

    RetryClickListener(RefreshDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void onClick(View v) {
        if (dispatcher.dispatcherListener != null) {
            dispatcher.dispatcherListener.onRetry();
        }
    }
}
