package com.baidu.shucheng91.bookread.ndb;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

/** Shows pages that ComicActivity.loadPage prepared, and moves a swiped-in side view to the centre. */
class PageHandler extends Handler {
    static final int SHOW_LOADED = 0;
    static final int SHOW_TARGET = 2;
    static final int TO_LEFT = 1662;
    static final int TO_RIGHT = 1862;

    private final ComicActivity activity;

    PageHandler(ComicActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        PageInfo pageInfo = (PageInfo) msg.obj;
        switch (msg.what) {
        case SHOW_LOADED:
            activity.showLoadedPage(pageInfo);
            break;
        case SHOW_TARGET:
            activity.showTargetPage(pageInfo);
            break;
        case TO_LEFT:
            if (pageInfo != null) {
                activity.showTargetPage(pageInfo);
            }
            centreLeft(activity);
            break;
        case TO_RIGHT:
            centreRight(activity);
            break;
        default:
            return;
        }
        activity.hideWaiting();
        activity.updateTitle();
    }

    /** The left view becomes the centre one. */
    static void centreLeft(ComicActivity activity) {
        ImageView centre = activity.centerImage;
        activity.centerImage = activity.leftImage;
        activity.leftImage = activity.rightImage;
        activity.rightImage = centre;
        reset(activity);
    }

    /** The right view becomes the centre one. */
    static void centreRight(ComicActivity activity) {
        ImageView centre = activity.centerImage;
        activity.centerImage = activity.rightImage;
        activity.rightImage = activity.leftImage;
        activity.leftImage = centre;
        reset(activity);
    }

    private static void reset(ComicActivity activity) {
        for (ImageView view : new ImageView[]{activity.leftImage, activity.centerImage, activity.rightImage}) {
            view.clearAnimation();
            view.scrollTo(0, 0);
            view.setVisibility(view == activity.centerImage ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
