package com.baidu.shucheng91.zone.purchase;

import android.app.Activity;

import com.baidu.shucheng91.common.ResultMessage;
import com.baidu.shucheng91.zone.ndaction.NdActionDispatcher;

/**
 * The batch purchase of the chapter list on screen: which chapter it starts from, whether its price
 * was shown, whether the reader cancelled it, and whether its chapters are all cached. The list's
 * listeners are attached while it shows.
 */
public final class BatchPurchaseManager {
    private static ChapterRequestListener requestListener;
    private static PurchaseActionListener actionListener;
    private static CacheFinishListener cacheListener;
    private static String chapterId;
    private static boolean cancelled;
    private static boolean finished;
    private static boolean priced;

    private BatchPurchaseManager() {
    }

    public static synchronized void attach(ChapterRequestListener request, PurchaseActionListener action, CacheFinishListener cache) {
        requestListener = request;
        actionListener = action;
        cacheListener = cache;
    }

    public static synchronized void detach(ChapterRequestListener request) {
        if (requestListener == request) {
            requestListener = null;
            actionListener = null;
            cacheListener = null;
            chapterId = null;
        }
    }

    /** The reader's choice on the list: 1 buys from chapterId on, anything else cancels. */
    public static void onAction(int action, String chapterId) {
        PurchaseActionListener l = actionListener;
        if (l != null) {
            l.onAction(action, chapterId);
        }
    }

    /** Starts the batch from chapterId: price, purchase, then download. */
    public static void download(String chapterId) {
        BatchPurchaseManager.chapterId = chapterId;
        priced = false;
        setState(false, false);
        proceed();
    }

    /** Runs the batch again unless it was cancelled. */
    public static void proceed() {
        ChapterRequestListener l = requestListener;
        if (!cancelled && !finished && l != null && chapterId != null) {
            l.onRequest(3, chapterId, null);
        }
    }

    /** Marks the batch's price as shown; false on the batch's first run, true on the runs after it. */
    public static synchronized boolean markPriced() {
        boolean shown = priced;
        priced = true;
        return shown;
    }

    public static void setState(boolean cancelled, boolean finished) {
        BatchPurchaseManager.cancelled = cancelled;
        BatchPurchaseManager.finished = finished;
    }

    public static void setCancelled(boolean cancelled) {
        BatchPurchaseManager.cancelled = cancelled;
    }

    public static void onCacheFinished() {
        CacheFinishListener l = cacheListener;
        if (l != null) {
            l.onCacheFinished();
        }
    }

    /** The server's recharge page opens (the rechargepandacoin action); nothing is paid here, so nothing is told. */
    public static void recharge(Activity activity, ResultMessage result, RechargeListener listener) {
        NdActionDispatcher.getInstance(activity).dispatch(null, "ndaction:rechargepandacoin", null, null, false);
    }
}
