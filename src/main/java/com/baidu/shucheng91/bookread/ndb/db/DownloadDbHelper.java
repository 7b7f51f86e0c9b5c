/*
 * Keeps a process-wide list of download tasks in memory, and every access locks on the list
 * itself. Callers add tasks, remove them and replace one by id, and readers get a copy.
 */
package com.baidu.shucheng91.bookread.ndb.db;

import android.content.Context;

import com.baidu.shucheng91.download.DownloadData;

import java.util.ArrayList;

/** The download service's tasks that have not ended yet. */
public final class DownloadDbHelper {
    private static final ArrayList<DownloadData> tasks = new ArrayList<DownloadData>();

    private DownloadDbHelper() {
    }

    public static ArrayList<DownloadData> getDownloadList(Context context) {
        synchronized (tasks) {
            // Returns a copy, so the caller can iterate it while other threads change the list.
            return new ArrayList<DownloadData>(tasks);
        }
    }

    public static boolean hasRunningTask() {
        synchronized (tasks) {
            return !tasks.isEmpty();
        }
    }

    /** The task's new state takes the place of the kept task with the same id. */
    public static void update(Context context, DownloadData data) {
        synchronized (tasks) {
            for (int i = 0; i < tasks.size(); i++) {
                // A kept task with a null id never matches. An id with no match changes nothing,
                // so update never adds a task.
                if (tasks.get(i).getId() != null && tasks.get(i).getId().equals(data.getId())) {
                    tasks.set(i, data);
                    return;
                }
            }
        }
    }

    public static void add(DownloadData data) {
        synchronized (tasks) {
            tasks.add(data);
        }
    }

    public static void remove(DownloadData data) {
        synchronized (tasks) {
            tasks.remove(data);
        }
    }
}
