package com.baidu.shucheng91.common;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** The app's live activities, oldest first; members are static so both call forms work. */
public final class ActivityStack {
    public interface Filter {
        boolean accept(Activity activity);
    }

    private static final ActivityStack INSTANCE = new ActivityStack();
    private static final List<Activity> activities = new ArrayList<>();

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public static synchronized void add(Activity activity) {
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public static void push(Activity activity) {
        add(activity);
    }

    public static synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static synchronized int getActivityCount() {
        return activities.size();
    }

    /** The app activity depth places below the top one (0 the top), or null. */
    public static com.baidu.shucheng91.BaseActivity getActivity(int depth) {
        return peekActivity(depth);
    }

    /** index 0 is the oldest activity; null when out of range. */
    private static synchronized Activity at(int index) {
        return index >= 0 && index < activities.size() ? activities.get(index) : null;
    }

    /** 0 is the top activity, 1 the one below it, ... */
    public static synchronized Activity getActivityFromTop(int depth) {
        return at(activities.size() - 1 - depth);
    }

    public static Activity getTopActivity() {
        return getActivityFromTop(0);
    }

    public static synchronized Activity findActivity(Filter filter) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (filter.accept(activities.get(i))) {
                return activities.get(i);
            }
        }
        return null;
    }

    /** Finishes every activity in the stack and empties it. */
    public static void finishAll() {
        List<Activity> copy;
        synchronized (ActivityStack.class) {
            copy = new ArrayList<>(activities);
            activities.clear();
        }
        for (Activity activity : copy) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /** Forgets every activity without finishing any. */
    public static synchronized void clear() {
        activities.clear();
    }

    /** The task in front, or null when the system tells none. */
    public static android.app.ActivityManager.RunningTaskInfo getTopTask() {
        android.app.ActivityManager am = (android.app.ActivityManager) com.baidu.shucheng91.ApplicationInit.appContext
                .getSystemService(android.content.Context.ACTIVITY_SERVICE);
        List<android.app.ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        return tasks == null || tasks.isEmpty() ? null : tasks.get(0);
    }

    /** Drops the finished ones, so a search sees only live activities. */
    public static void flush() {
        removeFinished();
    }

    /** Drops the activities that are finishing. */
    public static synchronized void removeFinished() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i).isFinishing()) {
                activities.remove(i);
            }
        }
    }

    /** The app activity depth places below the top one (0 the top), or null. */
    public static com.baidu.shucheng91.BaseActivity peekActivity(int depth) {
        Activity a = getActivityFromTop(depth);
        return a instanceof com.baidu.shucheng91.BaseActivity ? (com.baidu.shucheng91.BaseActivity) a : null;
    }

    /** The app activity at index (0 the oldest), or null. */
    public static com.baidu.shucheng91.BaseActivity getActivityAt(int index) {
        Activity a = at(index);
        return a instanceof com.baidu.shucheng91.BaseActivity ? (com.baidu.shucheng91.BaseActivity) a : null;
    }

    /** The app activity just below the top one, or null. */
    public static com.baidu.shucheng91.BaseActivity getPreviousActivity() {
        return peekActivity(1);
    }

    /** True while the top activity of the app has the window focus (the app is in front). */
    public static boolean isAppForeground() {
        Activity top = getTopActivity();
        return top != null && !top.isFinishing() && top.hasWindowFocus();
    }
}
