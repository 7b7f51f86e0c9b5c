package com.baidu.shucheng91;

import android.app.Activity;
import android.app.LocalActivityManager;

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
            group.setContentView(previous.getWindow().getDecorView());
        }
    }
}
