package com.baidu.shucheng91;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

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
        stack.push(clazz.getName());
        group.showActivityView(AbstractActivityGroup.getActivityView(
                group.getLocalActivityManager().getActivity(clazz.getName()), window));
    }
}
