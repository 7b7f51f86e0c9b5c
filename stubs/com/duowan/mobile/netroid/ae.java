package com.duowan.mobile.netroid;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the Netroid HTTP library's request queue (RequestQueue, shrunk name ae): a(request) sends the
 * request on a worker thread and delivers the answer to its listener on the main thread.
 */
public class ae {
    private final ExecutorService workers;
    private final Handler delivery = new Handler(Looper.getMainLooper());

    public ae(int threads) {
        workers = Executors.newFixedThreadPool(threads, r -> {
            Thread t = new Thread(r, "netroid");
            t.setDaemon(true);
            return t;
        });
    }

    public <T> Request<T> a(final Request<T> request) {
        workers.execute(() -> {
            try {
                T response = request.perform();
                delivery.post(() -> request.listener.onSuccess(response));
            } catch (Exception e) {
                delivery.post(() -> request.listener.onError(e));
            }
        });
        return request;
    }
}
