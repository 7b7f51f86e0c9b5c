package com.baidu.shucheng91.bookread.vipimage;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baidu.shucheng.R;

/**
 * Shows a rendered image (msg 0, obj the bitmap): the first time puts the image view in the
 * viewer's layout with its menu and jump panels; then works out the neighbours and takes input.
 */
class PageHandler extends Handler {
    private final VipImage activity;

    PageHandler(VipImage activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        VipImage a = activity;
        if (a.isFinishing() || a.imageView == null) {
            return;
        }
        if (a.imageView.getParent() == null) {
            a.setContentView(R.layout.vip_image);
            ((ViewGroup) a.findViewById(R.id.vip_image_root)).addView(a.imageView, 0,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            a.menuLayout = (RelativeLayout) a.findViewById(R.id.vip_menu);
            a.topJumpView = a.findViewById(R.id.vip_jump_head);
            a.bottomJumpView = a.findViewById(R.id.vip_jump_end);
            a.imageView.setOnTouchListener(a.touchListener);
            a.initMenu();
        }
        Bitmap old = a.imageView.getImage();
        a.imageView.setImage((Bitmap) msg.obj);
        if (old != null && old != msg.obj && old != a.bitmap) {
            old.recycle();
        }
        a.findNeighbourFiles();
        a.ready = false;
        a.hideWaiting();
    }
}
