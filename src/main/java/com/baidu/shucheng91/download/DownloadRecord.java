/*
 * Binder that DownloadManagerService hands to bound clients: it keeps the callback list the
 * service reports to and finds tasks by id in the DownloadDbHelper list. Pause and resume only set
 * the task's state; cancelWaiting removes the task and tells the callbacks; delete does the same
 * and removes the saved file. Registration is synchronized and getCallbacks returns a copy, so the
 * service can loop over the callbacks while clients change them.
 */
package com.baidu.shucheng91.download;

import android.os.Binder;
import android.os.RemoteException;

import com.baidu.shucheng91.bookread.ndb.db.DownloadDbHelper;

import java.io.File;

import java.util.ArrayList;
import java.util.List;

/** What a bound client holds of DownloadManagerService: the callbacks told about its tasks. */
public class DownloadRecord extends Binder {
    private final List<DownloadCallback> callbacks = new ArrayList<DownloadCallback>();

    public synchronized void register(DownloadCallback callback) {
        // Registering the same callback twice keeps one entry, so it is told of each event once.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public synchronized void unregister(DownloadCallback callback) {
        callbacks.remove(callback);
    }

    /**
     * Linear search of the current list; the first task with an equal id wins, and a null id finds
     * nothing.
     */
    private static DownloadData find(String id) {
        for (DownloadData data : DownloadDbHelper.getDownloadList(null)) {
            if (data.getId() != null && data.getId().equals(id)) {
                return data;
            }
        }
        return null;
    }

    /** Marks the task paused; a transfer already running still ends. */
    public void pause(int type, String id) throws RemoteException {
        DownloadData data = find(id);
        if (data != null) {
            data.setState(1);
        }
    }

    public void resume(int type, String id, String path, String name) throws RemoteException {
        DownloadData data = find(id);
        if (data != null) {
            data.setState(0);
        }
    }

    /** Takes a waiting task out of the queue. */
    public void cancelWaiting(int type, String id) throws RemoteException {
        DownloadData data = find(id);
        if (data != null) {
            // Once removed, the fetch queued in DownloadManagerService finds the task gone and
            // skips it; these callbacks run on the caller's thread, not posted to the main thread.
            DownloadDbHelper.remove(data);
            for (DownloadCallback callback : getCallbacks()) {
                callback.onCancelled(type, id);
            }
        }
    }

    /** Drops the task and what it has saved. */
    public void delete(int type, String id) throws RemoteException {
        DownloadData data = find(id);
        if (data != null) {
            // The task is looked up first, so the file is deleted only for a task still in the
            // list; the saved file of a task that has already ended stays.
            cancelWaiting(type, id);
            if (data.getPath() != null) {
                // File.delete's result is not checked, so a missing file raises nothing.
                new File(data.getPath()).delete();
            }
        }
    }

    /** A task saves into a folder of that name. */
    public boolean isDirectoryInUse(String name) throws RemoteException {
        for (DownloadData data : DownloadDbHelper.getDownloadList(null)) {
            // A substring match on "/name/": "books" matches /sdcard/books/a.txt but not
            // /sdcard/mybooks/a.txt.
            if (data.getPath() != null && data.getPath().contains("/" + name + "/")) {
                return true;
            }
        }
        return false;
    }

    synchronized List<DownloadCallback> getCallbacks() {
        // A copy, so callers can iterate without holding the lock.
        return new ArrayList<DownloadCallback>(callbacks);
    }
}
