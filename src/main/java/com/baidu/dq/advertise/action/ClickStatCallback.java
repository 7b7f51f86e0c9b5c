/*
 * Response handler for the click statistic report. Both success and failure only defer to the base
 * HttpResponseCallback, so the result is not acted on.
 */
package com.baidu.dq.advertise.action;

import com.baidu.common.net.http.HttpResponseCallback;

class ClickStatCallback extends HttpResponseCallback {
    public ClickStatCallback() {
        super();
    }

    @Override
    protected void onFailure(Throwable throwable, String strMsg) {
        super.onFailure(throwable, strMsg);
    }

    @Override
    protected void onSuccess(int statusCode, String jsonString) {
        super.onSuccess(statusCode, jsonString);
    }
}
