/*
 * Turns vertical drags on the shown content child into pulls. detectPull decides from the mode
 * bits, the touch slop and whether the content can scroll further. onTouchEvent then moves the
 * content by half the finger travel and, on release, either starts the refresh or springs back.
 * The refreshing flag set by startRefresh blocks new pulls until the matching ...Complete() clears
 * it and moves the content back. A lazily made error view fills the frame on demand and is skipped
 * when choosing what to pull.
 */
package com.baidu.shucheng91.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A frame whose first child can be pulled down (mode bit 1, header) or up (mode bit 2, footer) to refresh;
 * a pull past a sixth of the height starts the refresh, which lasts until the matching ...Complete().
 */
public class RefreshLayout extends FrameLayout {
    private int mode;
    private boolean headerRefreshing, footerRefreshing;
    private HeaderRefreshListener footerListener;
    protected HeaderRefreshListener mOnHeaderViewRefreshListener;
    private boolean refreshEnable = true;
    private TextView errorView;
    /**
     * Direction of the gesture in progress: 1 is down (header), -1 is up (footer), 0 is none yet.
     */
    private int pull;
    private float downY;
    /**
     * Current translation of the content in pixels: positive for a header pull, negative for a
     * footer pull.
     */
    private int offset;
    private final int touchSlop;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Finger travel below this many pixels is not treated as a pull, so taps and small jitters
        // still reach the children.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /** This layout draws no pull header, so its image and text colour are not shown. */
    public void setHeaderImageView(int resId) {
    }

    public void setHeaderTextViewColor(int color) {
    }

    public void setOnHeaderViewRefreshListener(HeaderRefreshListener listener) {
        mOnHeaderViewRefreshListener = listener;
    }

    public void setOnFooterViewRefreshListener(HeaderRefreshListener listener) {
        footerListener = listener;
    }

    public void doHeaderViewRefresh() {
        startRefresh(true);
    }

    public void doFooterViewRefresh() {
        startRefresh(false);
    }

    /**
     * Clears only the flag and the translation; no listener is told that the refresh ended.
     */
    public void doHeaderViewRefreshComplete() {
        headerRefreshing = false;
        moveContent(0);
    }

    public void doFooterViewRefreshComplete() {
        footerRefreshing = false;
        moveContent(0);
    }

    public boolean isHeaderViewRefresh() {
        return headerRefreshing;
    }

    public boolean isFooterViewRefresh() {
        return footerRefreshing;
    }

    /** While false no pull starts. */
    public void setRefreshEnable(boolean enable) {
        refreshEnable = enable;
    }

    /** The message shown over the content when there is nothing to show. */
    public void setErrorMessage(String message) {
        getErrorView().setText(message);
    }

    public void setErrorImage(int resId) {
        getErrorView().setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
    }

    public void showErrorView() {
        getErrorView().setVisibility(VISIBLE);
    }

    public void hideErrorView() {
        if (errorView != null) {
            errorView.setVisibility(GONE);
        }
    }

    public boolean isErrorViewShow() {
        return errorView != null && errorView.getVisibility() == VISIBLE;
    }

    /** The child pulled: the first one shown (a subclass may put hidden pages before it), not the error view. */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != errorView && child.getVisibility() == VISIBLE) {
                return child;
            }
        }
        // When no child is shown, the first child is used; on an empty frame that is null, which
        // is why callers check the child count first.
        return getChildAt(0);
    }

    private TextView getErrorView() {
        if (errorView == null) {
            errorView = new TextView(getContext());
            errorView.setGravity(Gravity.CENTER);
            errorView.setVisibility(GONE);
            addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        return errorView;
    }

    /** Called when a pull begins. */
    protected void onPullStart() {
    }

    private void startRefresh(boolean header) {
        // The flag is set before the listener runs, so a listener that checks isHeaderViewRefresh
        // already sees the refresh in progress.
        HeaderRefreshListener listener = header ? mOnHeaderViewRefreshListener : footerListener;
        if (header) {
            headerRefreshing = true;
        } else {
            footerRefreshing = true;
        }
        if (listener != null) {
            listener.onRefresh();
        }
    }

    private boolean canPull() {
        // A refresh already running, a zero mode or a disabled layout each rule out a new pull.
        return mode != 0 && refreshEnable && !headerRefreshing && !footerRefreshing && getChildCount() > 0;
    }

    /** Follows a touch until it turns into a pull down (header) or up (footer) of the content. */
    private boolean detectPull(MotionEvent ev) {
        if (!canPull()) {
            return false;
        }
        float dy = ev.getY() - downY;
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pull = 0;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && pull == 0) {
            View content = content();
            if ((mode & 1) != 0 && dy > touchSlop && !content.canScrollVertically(-1)) {
                pull = 1;
            } else if ((mode & 2) != 0 && dy < -touchSlop && !content.canScrollVertically(1)) {
                pull = -1;
            }
            if (pull != 0) {
                onPullStart();
            }
        }
        return pull != 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true once a pull is detected takes the rest of the gesture away from the
        // child.
        return detectPull(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (pull == 0 && !detectPull(ev)) {
            // Claiming DOWN when a pull is possible keeps MOVE events coming here even if no child
            // takes the touch.
            return super.onTouchEvent(ev) || (ev.getAction() == MotionEvent.ACTION_DOWN && canPull());
        }
        HeaderRefreshListener listener = pull > 0 ? mOnHeaderViewRefreshListener : footerListener;
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // The content follows half the finger travel, so a 300 px drag moves it 150 px. The
            // clamp keeps a header pull from going above zero, and a footer pull from going below
            // it.
            int y = (int) ((ev.getY() - downY) / 2);
            moveContent(pull > 0 ? Math.max(0, y) : Math.min(0, y));
            if (listener != null) {
                listener.onScrollChanged(Math.abs(offset));
            }
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            boolean header = pull > 0;
            pull = 0;
            // Only UP can start a refresh. On a layout 1200 px tall, the content must have moved
            // more than 200 px; otherwise it springs back and the listener hears 0.
            if (ev.getAction() == MotionEvent.ACTION_UP && Math.abs(offset) > getHeight() / 6) {
                startRefresh(header);
            } else {
                moveContent(0);
                if (listener != null) {
                    listener.onScrollChanged(0);
                }
            }
        }
        return true;
    }

    private void moveContent(int y) {
        offset = y;
        if (getChildCount() > 0) {
            content().setTranslationY(y);
        }
    }
}
