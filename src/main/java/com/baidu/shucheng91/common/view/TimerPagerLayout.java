/*
 * Stacks a ViewPager and a bottom title bar in a frame, and turns pages with a main-thread
 * Handler. startTimer posts the turn runnable, which advances one page and posts itself again
 * while running is true. Page selections go to the pager-changed listener. Taps found by a
 * GestureDetector on the pager's touches go to the single-touch listener with the current item.
 * stopTimer, or cancelTimer which does the same, clears the flag and the pending post.
 */
package com.baidu.shucheng91.common.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import baidu.android.support.v4.view.ViewPager;

/**
 * A pager that turns to the next page every period while its timer runs, with an optional title bar
 * at the bottom. A tap on a page is reported with the page's position.
 */
public class TimerPagerLayout extends FrameLayout {
    private final ViewPager viewPager;
    private final TextView titleView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Milliseconds between turns; a new value applies from the next post.
     */
    private long period = 3000;
    private boolean running;
    private OnPagerChangedListener pagerChangedListener;
    private SingleTouchListener singleTouchListener;

    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = viewPager.getAdapter();
            // With fewer than two pages the runnable stops posting itself, so the timer ends until
            // startTimer is called again.
            if (running && adapter != null && adapter.getCount() > 1) {
                // Wraps round: on the last of 4 pages, (3 + 1) % 4 turns back to page 0.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % adapter.getCount(), true);
                handler.postDelayed(this, period);
            }
        }
    };

    public TimerPagerLayout(Context context, AttributeSet attrs, boolean hasTitle) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        titleView = new TextView(context);
        titleView.setTextColor(0xffffffff);
        titleView.setBackgroundColor(0x80000000);
        titleView.setSingleLine(true);
        // hasTitle only sets the bar's visibility; the bar itself is added in every case.
        titleView.setVisibility(hasTitle ? View.VISIBLE : View.GONE);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (pagerChangedListener != null) {
                    pagerChangedListener.onPageChanged(position);
                }
            }
        });
        final GestureDetector detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (singleTouchListener != null) {
                    singleTouchListener.onSingleTouch(viewPager.getCurrentItem());
                }
                // This and the false returned from onTouch leave every event to the pager, so tap
                // detection does not block swiping.
                return false;
            }
        });
        viewPager.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                detector.onTouchEvent(event);
                return false;
            }
        });
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setAdapter(PagerAdapter adapter) {
        viewPager.setAdapter(adapter);
    }

    public void setCurrentItem(int item) {
        // Jumps straight to the page, without the scroll animation.
        viewPager.setCurrentItem(item, false);
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /** The title bar's (and indicator's) distance from the bottom. */
    public void setFloatBottomMargin(int margin) {
        ((LayoutParams) titleView.getLayoutParams()).bottomMargin = margin;
        // The new margin takes effect only after the layout pass that this requests.
        titleView.requestLayout();
    }

    /** Whether a drag past the first or last page bounces. */
    public void setDampingSupport(boolean support) {
        viewPager.setOverScrollMode(support ? OVER_SCROLL_IF_CONTENT_SCROLLS : OVER_SCROLL_NEVER);
    }

    public void setOnPagerChangedListener(OnPagerChangedListener listener) {
        pagerChangedListener = listener;
    }

    public void setOnSingleTouchListener(SingleTouchListener listener) {
        singleTouchListener = listener;
    }

    public void setPeriod(long period) {
        this.period = period;
    }

    public void startTimer() {
        // Removing any pending turn first keeps a repeated start from running two chains of turns.
        handler.removeCallbacks(turn);
        running = true;
        handler.postDelayed(turn, period);
    }

    public void stopTimer() {
        // The flag is cleared as well, so a turn that still runs will not post another.
        running = false;
        handler.removeCallbacks(turn);
    }

    public void cancelTimer() {
        stopTimer();
    }
}
