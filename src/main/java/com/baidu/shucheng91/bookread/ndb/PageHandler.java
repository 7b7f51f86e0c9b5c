/*
 * Main-thread handler used by one reader at a time, chosen by constructor. For the comic viewer it
 * shows pages prepared by loadPage or rotates the three image views after a swipe, then hides the
 * waiting view and updates the title. For the magazine reader it dispatches open, measure, turn,
 * failure and contents messages to MagazineActivity.
 */
package com.baidu.shucheng91.bookread.ndb;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

/** Shows pages that ComicActivity.loadPage prepared, and moves a swiped-in side view to the centre. */
class PageHandler extends Handler {
    /**
     * Comic viewer codes: pages loaded into the centre view or into a chosen target view, and
     * swipes that centre a side view.
     */
    static final int SHOW_LOADED = 0;
    static final int SHOW_TARGET = 2;
    static final int TO_LEFT = 1662;
    static final int TO_RIGHT = 1862;

    // the magazine reader's messages
    static final int MAG_OPENED = 1;
    /**
     * MAG_MEASURE equals SHOW_TARGET (2). This doesn't clash, because each handler serves only one
     * reader.
     */
    static final int MAG_MEASURE = 2;
    static final int MAG_TURN = 3;
    static final int MAG_FAILED = 6;
    static final int MAG_SHOW_DIR = 7;

    private final ComicActivity activity;

    private final MagazineActivity magazine;

    /**
     * Exactly one of activity and magazine is non-null, and handleMessage branches on that.
     */
    PageHandler(ComicActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
        this.magazine = null;
    }

    PageHandler(MagazineActivity magazine) {
        super(Looper.getMainLooper());
        this.activity = null;
        this.magazine = magazine;
    }

    /** Opened: the pages show. A failure (text in obj): said, and the reader closes. Show dir: the contents page once open. */
    private void handleMagazineMessage(Message msg) {
        switch (msg.what) {
        case MAG_OPENED:
            MagazineActivity.onDocumentOpened(magazine);
            break;
        case MAG_MEASURE:
            MagazineActivity.measureLayout(magazine);
            break;
        case MAG_TURN:
            // obj carries the page as an Integer.
            magazine.tryTurnPage((Integer) msg.obj);
            break;
        case MAG_FAILED:
            magazine.hideWaiting();
            com.baidu.shucheng91.common.ToastUtil.showToast((String) msg.obj);
            magazine.exitReader();
            break;
        case MAG_SHOW_DIR:
            // A closing reader drops the request.
            if (magazine.isFinishing()) {
                break;
            }
            // While the document is loading or not yet set, the message is sent again every 300 ms
            // until it can be handled.
            if (magazine.loading || magazine.document == null) {
                sendEmptyMessageDelayed(MAG_SHOW_DIR, 300L);
            } else if (magazine.document.isAuthorized(magazine)) {
                magazine.handleMenuAction(3);
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (magazine != null) {
            handleMagazineMessage(msg);
            return;
        }
        // obj may be null. Only TO_LEFT checks it before use.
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
            // An unknown code returns before hideWaiting and updateTitle.
            return;
        }
        // This runs after each of the four comic codes.
        activity.hideWaiting();
        activity.updateTitle();
    }

    /** The left view becomes the centre one. */
    static void centreLeft(ComicActivity activity) {
        // Rotation example: left L, centre C, right R becomes centre L, left R, right C.
        ImageView centre = activity.centerImage;
        activity.centerImage = activity.leftImage;
        activity.leftImage = activity.rightImage;
        activity.rightImage = centre;
        reset(activity);
    }

    /** The right view becomes the centre one. */
    static void centreRight(ComicActivity activity) {
        // Rotation example: left L, centre C, right R becomes centre R, right L, left C.
        ImageView centre = activity.centerImage;
        activity.centerImage = activity.rightImage;
        activity.rightImage = activity.leftImage;
        activity.leftImage = centre;
        reset(activity);
    }

    private static void reset(ComicActivity activity) {
        // Each view loses its animation and scroll offset. Only the new centre stays visible, and
        // the sides are hidden until used.
        for (ImageView view : new ImageView[]{activity.leftImage, activity.centerImage, activity.rightImage}) {
            view.clearAnimation();
            view.scrollTo(0, 0);
            view.setVisibility(view == activity.centerImage ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
