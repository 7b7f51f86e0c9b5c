package com.baidu.shucheng91;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import java.util.ArrayList;
import java.util.Stack;

/** Child activities of an AbstractActivityGroup, kept on the group's name stack (key 0). */
public final class ActivityGroupHelper {
    private ActivityGroupHelper() {
    }

    private static Stack<Object> stack(Activity activity) {
        return activity.getParent() instanceof AbstractActivityGroup
                ? ((AbstractActivityGroup) activity.getParent()).getActivityNameStack(0) : null;
    }

    /** True when the group holds an activity below this one to go back to. */
    public static boolean canGoBack(Activity activity) {
        Stack<Object> stack = stack(activity);
        return stack != null && stack.size() > 1;
    }

    /** Closes this child and shows the one below it in the group. */
    public static void goBack(Activity activity, boolean immediately) {
        AbstractActivityGroup group = (AbstractActivityGroup) activity.getParent();
        Stack<Object> stack = group.getActivityNameStack(0);
        LocalActivityManager manager = group.getLocalActivityManager();
        manager.destroyActivity(String.valueOf(stack.pop()), true);
        Activity previous = manager.getActivity(String.valueOf(stack.peek()));
        if (previous != null) {
            group.showActivityView(AbstractActivityGroup.getActivityView(previous, previous.getWindow()));
        }
    }

    /** True when the activity is the first (bottom) screen of its group, or runs in none. */
    public static boolean isFirstActivity(Activity activity) {
        Stack<Object> stack = stack(activity);
        return stack == null || stack.isEmpty() || ((AbstractActivityGroup) activity.getParent())
                .getLocalActivityManager().getActivity(String.valueOf(stack.firstElement())) == activity;
    }

    /** Closes this child and takes it off its group's stack. */
    public static void removeActivity(Activity activity) {
        Stack<Object> stack = stack(activity);
        LocalActivityManager manager = ((AbstractActivityGroup) activity.getParent()).getLocalActivityManager();
        for (Object id : new ArrayList<Object>(stack)) {
            if (manager.getActivity(String.valueOf(id)) == activity) {
                stack.remove(id);
                manager.destroyActivity(String.valueOf(id), true);
            }
        }
    }

    /** Shows the group's screen of that class, starting it when it does not run yet. */
    public static void showActivity(Activity activity, Class<?> clazz) {
        ((AbstractActivityGroup) activity.getParent()).switchActivity(clazz, null, 0);
    }

    /** Closes the other children of the group this activity runs in and empties its stack. */
    public static void clear(Activity activity) {
        Stack<Object> stack = stack(activity);
        if (stack == null) {
            return;
        }
        LocalActivityManager manager = ((AbstractActivityGroup) activity.getParent()).getLocalActivityManager();
        while (!stack.isEmpty()) {
            String id = String.valueOf(stack.pop());
            if (manager.getActivity(id) != activity) {
                manager.destroyActivity(id, true);
            }
        }
    }

    /** Shows the in-app target a link names (Utils.getTargetFromUrl), as startActivity does. */
    public static void startTarget(Activity activity, Class<?> target, Bundle extras) {
        startActivity(activity, target, extras);
    }

    public static void startActivity(Activity activity, Class<?> clazz) {
        startActivity(activity, clazz, null);
    }

    /** Shows the screen inside the group when there is one, else starts it as usual. */
    public static void startActivity(Activity activity, Class<?> clazz, Bundle extras) {
        Intent intent = new Intent(activity, clazz);
        if (extras != null) {
            intent.putExtras(extras);
        }
        Stack<Object> stack = stack(activity);
        if (stack == null) {
            activity.startActivity(intent);
            return;
        }
        AbstractActivityGroup group = (AbstractActivityGroup) activity.getParent();
        Window window = group.getLocalActivityManager().startActivity(clazz.getName(), intent);
        stack.remove(clazz.getName());
        stack.push(clazz.getName());
        group.showActivityView(AbstractActivityGroup.getActivityView(
                group.getLocalActivityManager().getActivity(clazz.getName()), window));
    }
}
