package com.baidu.shucheng91.share;

import android.graphics.Bitmap;

import com.baidu.shucheng91.common.loader.ResourceLoader;
import com.baidu.shucheng91.share.common.ShareData;

/** The share's image has arrived (or not): the share of the chosen kind goes on. */
class ImageLoadedCallback implements ResourceLoader.Callback {
    final ShareMenuActivity activity;
    final ShareData shareData;
    final int type;

    ImageLoadedCallback(ShareMenuActivity activity, ShareData shareData, int type) {
        this.activity = activity;
        this.shareData = shareData;
        this.type = type;
    }

    @Override
    public void onResourceLoaded(Bitmap bitmap) {
        ShareClickListener.share(activity, shareData, type, bitmap);
    }
}
