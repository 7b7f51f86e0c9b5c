package com.baidu.common.net.http;

/** Told the outcome of an HttpRequester call, on the main thread. */
public class HttpResponseCallback {

    protected void onSuccess(int statusCode, String body) {
    }

    protected void onFailure(Throwable throwable, String message) {
    }
}
