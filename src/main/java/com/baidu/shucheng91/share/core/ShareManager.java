package com.baidu.shucheng91.share.core;

import android.os.Handler;
import android.os.Looper;

/** One share of some content: once it is published, the success toast shows and the coin page opens. */
public class ShareManager {
    ShareContent shareContent;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public ShareManager(ShareContent shareContent) {
        this.shareContent = shareContent;
    }

    /** Marks the content published; the toast and the coin page follow on the main thread. */
    public void onShareSuccess() {
        if (shareContent != null) {
            shareContent.setPublished(true);
        }
        handler.post(new ShowToastTask(this));
        handler.post(new GetCoinTask(this));
    }
}
