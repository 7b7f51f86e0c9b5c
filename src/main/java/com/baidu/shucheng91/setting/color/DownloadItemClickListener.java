/*
 * Starts a download for a tapped scheme on a new thread and posts the result to the screen's
 * handler, which reports it on the main thread.
 */
package com.baidu.shucheng91.setting.color;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.shucheng.R;
import com.baidu.shucheng91.setting.ColorSchemeItem;
import com.baidu.shucheng91.setting.ColorSchemeRepository;

/** A scheme not yet here downloads in the background; DownloadHandler gets message 1 (done) or 0 (failed). */
class DownloadItemClickListener implements AdapterView.OnItemClickListener {
    private final ColorSchemeDownloadActivity activity;

    DownloadItemClickListener(ColorSchemeDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final ColorSchemeItem item = activity.schemes.get(position);
        // A scheme already downloaded does nothing on a tap, so no spinner and no second download.
        if (item.downloaded) {
            return;
        }
        activity.findViewById(R.id.progress_large).setVisibility(View.VISIBLE);
        // The repository's download runs off the main thread, so the grid stays responsive while
        // it works.
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean done = ColorSchemeRepository.getInstance(activity).download(item);
                // The item rides along as obj, so the handler knows which swatch to mark.
                activity.handler.obtainMessage(done ? 1 : 0, item).sendToTarget();
            }
        }).start();
    }
}
