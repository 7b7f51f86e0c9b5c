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

    /** Installing a downloaded app needs its package on the SD card, so the same check. */
    public static void installSoft(Activity activity, NdbTask task) {
        checkNdbAndRun(activity, task);
    }
}
