package com.duowan.mobile.netroid;

/** Stand-in for the Netroid HTTP library (com.duowan.mobile.netroid): a request's callbacks, run on the main thread. */
public abstract class Listener<T> {
    public abstract void onSuccess(T response);

    public void onError(Exception error) {
    }
}
