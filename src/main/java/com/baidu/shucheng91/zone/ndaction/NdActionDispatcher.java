package com.baidu.shucheng91.zone.ndaction;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.webkit.URLUtil;
import android.webkit.WebView;

import com.baidu.shucheng91.common.data.DataPullover;
import com.baidu.shucheng91.download.DownloadConfig;
import com.baidu.shucheng91.download.DownloadData;
import com.baidu.shucheng91.download.DownloadHelper;
import com.baidu.shucheng91.favorite.FavoriteBooks;
import com.baidu.shucheng91.zone.search.SearchCallback;
import com.nd.android.pandareaderlib.util.storage.PathUtils;

/** Sends "ndaction:" links to the action that handles their name. */
public class NdActionDispatcher {

    private final Activity activity;

    private NdActionDispatcher(Activity activity) {
        this.activity = activity;
    }

    public static NdActionDispatcher getInstance(Activity activity) {
        return new NdActionDispatcher(activity);
    }

    /** Runs the action link the screen was started with, if any. */
    public boolean dispatch() {
        android.net.Uri data = activity.getIntent() == null ? null : activity.getIntent().getData();
        return data != null && dispatch(null, data.toString(), null, null, false);
    }

    /**
     * Runs the action the link names; a search runs in the activity when it searches itself. A link
     * whose name no action here handles is a data action when a callback is given. Returns false
     * when nothing took the link, so the caller can load it as a page instead.
     */
    public boolean dispatch(WebView view, String url, ActionCallback callback, ActionContext context, boolean isTemp) {
        NdAction2 request = NdAction2.parse(url);
        NdAction action = request == null ? null : NdAction.create(activity, request.getName());
        if (action == null) {
            return request != null && callback != null && dispatch(url, callback);
        }
        if (action instanceof SearchBookNdAction && activity instanceof SearchCallback) {
            ((SearchBookNdAction) action).setSearchCallback((SearchCallback) activity);
        }
        action.execute(view, request, context, isTemp);
        return true;
    }

    /**
     * A data action: reads the address inside "ndaction:name(address)" off the main thread and hands
     * the bytes to the callback on the main thread. Returns false for a link that is no action link
     * or holds no web address.
     */
    public static boolean dispatch(String url, final ActionCallback callback) {
        NdAction2 request = NdAction2.parse(url);
        if (request == null || !URLUtil.isNetworkUrl(request.getUrl())) {
            return false;
        }
        final String address = request.getUrl();
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] data = DataPullover.read(address, null);
                final ActionEntity entity = data == null ? null : new ActionEntity(address, data);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onAction(0, entity);
                        }
                    }
                });
            }
        }, "ndaction-data").start();
        return true;
    }

    /** A form button's link: see dispatchWithTitle. */
    public static void dispatch(Activity activity, String href, String state, android.os.Bundle data,
                                ActionResultListener listener) {
        dispatchWithTitle(activity, href, state, data, listener, null);
    }

    /**
     * A form button's link: an action this build has (share, ...) runs on the activity; any other
     * link with a web address is a server action asked with the button's state ("1"/"0") and the
     * title, and the listener hears whether it was done.
     */
    public static void dispatchWithTitle(Activity activity, String href, String state, android.os.Bundle data,
                                         ActionResultListener listener, String title) {
        NdAction2 request = NdAction2.parse(href);
        NdAction action = request == null ? null : NdAction.create(activity, request.getName());
        if (action != null) {
            action.execute(null, request, new ActionContext(activity), false);
        } else if (request != null && URLUtil.isNetworkUrl(request.getUrl())) {
            String url = request.getUrl();
            String params = (url.contains("?") ? "&" : "?") + "state=" + android.net.Uri.encode(state == null ? "" : state)
                    + (title == null ? "" : "&title=" + android.net.Uri.encode(title));
            executeAction(activity, url, params, null, listener);
        }
    }

    /** Fetches the download's address into its file on a background thread; one without a file goes to the download service. */
    public static void startDownload(Activity activity, boolean show, final DownloadData data) {
        if (data == null || data.getDownloadUrl() == null) {
            return;
        }
        if (data.getPath() == null) {
            com.baidu.shucheng91.download.DownloadManagerService.start(activity, data);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                DownloadHelper.getInstance(DownloadConfig.get).download(data.getDownloadUrl(), data.getPath(), false, -1);
            }
        }, "ndaction-download").start();
    }

    /**
     * A book for the shelf: downloaded like any other file. One saved under a name goes into the download
     * folder and on the shelf's list of books from outside its folder.
     */
    public static void addToShelf(Activity activity, DownloadData data) {
        if (data.getPath() != null) {
            data.setFileName(PathUtils.getAbsolutePath("/download/" + data.getPath()));
            FavoriteBooks.getInstance().add(data.getPath());
        }
        startDownload(activity, false, data);
    }

    /**
     * A server action: asks url with params appended off the main thread; the answer
     * {"code":0,"result":{"newstatus":1}} is a success with the new status, anything else a failure.
     */
    public static void executeAction(Activity activity, final String url, final String params, final byte[] body,
                                     final ActionResultListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] data = DataPullover.read(url + (params == null ? "" : params), body);
                com.baidu.netprotocol.netreader.BDWXResponse response = data == null ? null
                        : new com.baidu.netprotocol.netreader.BDWXResponse(new String(data, java.nio.charset.StandardCharsets.UTF_8));
                final boolean ok = response != null && response.getCode() == 0;
                final NdActionData result = new NdActionData();
                result.isActionNewStatus = ok && response.getResult() != null && response.getResult().contains("\"newstatus\":1");
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener == null) {
                            return;
                        }
                        if (ok) {
                            listener.onActionSuccess(result);
                        } else {
                            listener.onActionFail(result);
                        }
                    }
                });
            }
        }, "ndaction-execute").start();
    }
}
