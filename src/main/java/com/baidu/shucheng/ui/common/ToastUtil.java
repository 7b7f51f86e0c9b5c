/*
 * Shows toasts with a custom layout from anywhere. Every overload ends in `showWithParams`, which
 * writes its values into one shared `ToastParams` and sends them in a message to the handler from
 * `ToastHolder`. `displayToast` inflates the layout, reuses a single `Toast` and reschedules
 * `dismissRunnable` on the main-thread handler each time a toast is shown.
 */
package com.baidu.shucheng.ui.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.shucheng91.ApplicationInit;
import com.baidu.shucheng91.R;

public class ToastUtil {
    static int messageWhat = -1000;

    static Toast toast;

    /**
     * One shared instance: every call overwrites it, so any queued message carries the values of
     * the latest call.
     */
    private static ToastParams toastParams = new ToastParams();
    /**
     * Bound to the main looper, so `dismissRunnable` runs on the UI thread whichever thread called
     * in.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());
    private static Runnable dismissRunnable = new ToastDismissRunnable();

    public static void cancel() {
        if (toast != null) {
            toast.cancel();
        }
    }

    public static void show(int string) {
        showResource(string);
    }

    /** A string resource; duration 0 short, 1 long. */
    public static void show(int string, int duration) {
        showResourceAt(string, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, duration);
    }

    public static void show(CharSequence string) {
        showShort(string);
    }

    public static void showFormatted(int string, Object... args) {
       // The resource string is the format pattern; for example, a pattern "%d left" with 3
       // becomes "3 left".
       showShort(String.format(ApplicationInit.appContext.getString(string), args));
    }
    public static void showResource(int string) {
        showShort(ApplicationInit.appContext.getString(string));
    }

    public static void showShort(CharSequence string) {
        showCharSequenceAt(string, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0);
    }

    public static void showLongFormatted(int string, Object... args) {
        showLong(String.format(ApplicationInit.appContext.getString(string), args));
     }
     public static void showLongResource(int string) {
         showLong(ApplicationInit.appContext.getString(string));
     }

     public static void showLong(CharSequence string) {
         showCharSequenceAt(string, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 1);
     }


    public static void showResourceAt(int resId, int gravityAt, int duration) {
        showStringAt(ApplicationInit.appContext.getString(resId), gravityAt, duration);
    }

    public static void showStringAt(String str, int gravityAt, int duration) {
        showCharSequenceAt(str, gravityAt, duration);
    }

    public static void showCharSequenceAt(CharSequence charSequence, int gravityAt, int duration) {
        // Fixed placement: no horizontal offset, 80 pixels up from the gravity edge and no
        // margins. For example, `show("Saved")` goes through `showShort` to here and ends as
        // `showWithParams(text, BOTTOM|CENTER_HORIZONTAL, 0, 80, 0, 0, 0)`.
        showWithParams(charSequence, gravityAt, 0,
                80, 0, 0, duration);
    }

    public static void showWithParams(CharSequence text, int gravity, int xOffset,
                                      int yOffset, float horizontalMargin, float verticalMargin, int duration) {
        getToastHandler().removeMessages(messageWhat, text);
        toastParams.setText(text);
        toastParams.setGravity(gravity);
        toastParams.setXOffset(xOffset);
        toastParams.setYOffset(yOffset);
        toastParams.setHorizontalMargin(horizontalMargin);
        toastParams.setVerticalMargin(verticalMargin);
        toastParams.setDuration(duration);
        getToastHandler().sendMessage(getToastHandler().obtainMessage(messageWhat,
                toastParams));
    }

    static void displayToast(ToastParams params) {
        LayoutInflater layoutInflater =
                (LayoutInflater)ApplicationInit.appContext.getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.custom_toast_layout, null);
        TextView textView = (TextView)view.findViewById(R.id.main_toast_content);
        textView.setText(params.getText());

        handler.removeCallbacks(dismissRunnable);

        // Duration, gravity, offsets and margins are applied only when the `Toast` is first
        // created. Later calls change only the view, so a `showLong` after an earlier `showShort`
        // keeps the short duration.
        if (toast == null) {
            toast = new Toast(ApplicationInit.appContext);
            toast.setDuration(params.getDuration());
            toast.setGravity(params.getGravity(), params.getXOffset(), params.getYOffset());
            toast.setMargin(params.getHorizontalMargin(), params.getVerticalMargin());
        }
        toast.setView(view);

        handler.postDelayed(dismissRunnable, 1000);
        toast.show();
    }

    private static ToastHandler getToastHandler() {
        return ToastHolder.instance;
    }

}
