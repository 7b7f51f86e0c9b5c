package com.baidu.shucheng91.zone.ndaction;

import android.app.Activity;
import android.os.Bundle;

/** Runs a book's collect (add to / take off the shelf) action; status is the book's state before the tap, "1" or "0". */
public class CollectActionHelper {

    /** Returns false when the action is no data action link. */
    public static boolean perform(Activity activity, String action, String status, Bundle extras, ActionCallback callback) {
        if (action == null) {
            return false;
        }
        String link = action;
        int end = link.lastIndexOf(')');
        if (status != null && end > 0) {
            String head = link.substring(0, end);
            link = head + (head.indexOf('?') >= 0 ? "&" : "?") + "status=" + status + link.substring(end);
        }
        return NdActionDispatcher.dispatch(link, callback);
    }
}
