package com.baidu.shucheng91.bookread.ndb.helper;

import android.app.Activity;
import android.os.Environment;
import android.widget.Toast;

import com.baidu.shucheng91.R;

/**
 * Runs storage-bound work only while the SD card is there; otherwise says so.
 */
public class NdbHelper {

    public static void checkNdbAndRun(Activity activity, NdbTask task) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            task.run();
        } else if (activity != null) {
            Toast.makeText(activity, R.string.sd_card_unavailable, Toast.LENGTH_SHORT).show();
        }
    }

    /** The chapter list with the current one checked; a pick closes it and goes to the callback. */
    public static void showChapterDialog(Activity activity, String[] titles, int current,
            final com.nd.android.pandareaderlib.parser.ndb.LayerCallback<Integer> callback) {
        new android.app.AlertDialog.Builder(activity).setTitle(R.string.chapter_list)
                .setSingleChoiceItems(titles, current, new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        dialog.dismiss();
                        callback.onCallback(which);
                    }
                }).show();
    }

    public static void showAlert(Activity activity, String message) {
        new android.app.AlertDialog.Builder(activity).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).show();
    }

    /** Installing a downloaded app needs its package on the SD card, so the same check. */
    public static void installSoft(Activity activity, NdbTask task) {
        checkNdbAndRun(activity, task);
    }
}
