/*
 * Finishes, on the main thread, a download started by DownloadItemClickListener. It hides the
 * spinner, marks the item and refreshes the grid on success, then shows a toast in either case.
 */
package com.baidu.shucheng91.setting.color;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.Toast;

import com.baidu.shucheng.R;
import com.baidu.shucheng91.setting.ColorSchemeItem;

/** The end of a scheme's download: 1 done (the swatch is marked), 0 failed. */
class DownloadHandler extends Handler {
    private final ColorSchemeDownloadActivity activity;

    DownloadHandler(ColorSchemeDownloadActivity activity) {
        // The main looper lets handleMessage touch views even though the worker thread sends the
        // message.
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // A screen that is closing is left alone, so its views and toasts are not touched.
        if (activity.isFinishing()) {
            return;
        }
        activity.findViewById(R.id.progress_large).setVisibility(View.INVISIBLE);
        // The downloaded flag is set here on the main thread, where the adapter reads it during
        // the refresh.
        if (msg.what == 1) {
            ((ColorSchemeItem) msg.obj).downloaded = true;
            ((BaseAdapter) ((GridView) activity.findViewById(R.id.colorscheme_grid)).getAdapter()).notifyDataSetChanged();
        }
        Toast.makeText(activity, msg.what == 1 ? R.string.colorscheme_download_done : R.string.colorscheme_download_failed,
                Toast.LENGTH_SHORT).show();
    }
}
