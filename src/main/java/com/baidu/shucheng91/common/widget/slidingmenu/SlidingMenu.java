/*
 * A frame that stacks a left menu frame, a right menu frame and, on top, the content layer.
 * Opening a menu makes its frame visible and shifts the content by translationX by the menu's
 * width: to the right for the left menu, to the left for the secondary one. The state field,
 * written only in show, records what is open. onInterceptTouchEvent takes over a horizontal move
 * past 48dp unless the move lies over a shown ignored view, and onTouchEvent picks the action on
 * ACTION_UP from the total horizontal distance. Listeners are called only from showMenu and
 * showSecondaryMenu.
 */
package com.baidu.shucheng91.common.widget.slidingmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A content layer over a left menu and a right (secondary) menu. Opening a menu slides the content
 * aside by the menu's width; a horizontal swipe on the content opens or closes a menu.
 */
public class SlidingMenu extends FrameLayout {
    private final FrameLayout menuFrame;
    private final FrameLayout secondaryFrame;
    private final CustomViewAbove above;
    private final View shadow;
    private final View secondaryShadow;
    private final List<View> ignoredViews = new ArrayList<View>();
    /**
     * showMenu returns early when this is 1, and showSecondaryMenu when it is 0.
     */
    private int mode;
    /**
     * The part of the width the content keeps in sight while a menu is open.
     */
    private int leftBehindOffset;
    /**
     * 0 content, 1 left menu, 2 secondary menu.
     */
    private int state;
    private boolean slidingEnabled = true;
    /**
     * X of the last ACTION_DOWN, in view coordinates, taken as the start of a swipe.
     */
    private float downX;
    private OnMenuListener menuListener;
    private OnSecondaryMenuListener secondaryListener;

    public SlidingMenu(Context context) {
        this(context, null);
    }

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        menuFrame = new FrameLayout(context);
        secondaryFrame = new FrameLayout(context);
        above = new CustomViewAbove(context);
        shadow = new View(context);
        secondaryShadow = new View(context);
        // The order of adding sets the drawing order: the content is added last, so it draws over
        // both menus.
        addView(menuFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.LEFT));
        addView(secondaryFrame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.RIGHT));
        addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The shadows live inside the content at its two edges, with width 0 until setShadowWidth.
        above.addView(shadow, new LayoutParams(0, LayoutParams.MATCH_PARENT, Gravity.LEFT));
        above.addView(secondaryShadow, new LayoutParams(0, LayoutParams.MATCH_PARENT, Gravity.RIGHT));
        // Both menus start hidden; show keeps only the open one visible.
        menuFrame.setVisibility(INVISIBLE);
        secondaryFrame.setVisibility(INVISIBLE);
    }

    /** The content layer. */
    public View getContent() {
        return above;
    }

    /** Opens the left menu. */
    public void showMenu() {
        if (mode == 1) {
            return;
        }
        // The listener is told each time the mode check passes, whether or not the menu was
        // already open.
        show(1);
        if (menuListener != null) {
            menuListener.onMenuOpened();
        }
    }

    /** Closes any open menu and shows the content. */
    public void showContent() {
        // Neither listener is called when returning to the content.
        show(0);
    }

    /** True while the left menu is open. */
    public boolean isMenuShowing() {
        return state == 1;
    }

    /** True while either menu is open. */
    public boolean isAnyMenuShowing() {
        return state != 0;
    }

    /** True while the secondary menu is open. */
    public boolean isSecondaryMenuShowing() {
        return state == 2;
    }

    /** Lets go of the menus and listeners. */
    public void release() {
        // The content layer and its shadows stay, so the view can still show content afterwards.
        menuListener = null;
        secondaryListener = null;
        ignoredViews.clear();
        menuFrame.removeAllViews();
        secondaryFrame.removeAllViews();
    }

    /** Opens the secondary menu. */
    public void showSecondaryMenu(boolean animate) {
        if (mode == 0) {
            return;
        }
        show(2);
        if (secondaryListener != null) {
            secondaryListener.onSecondaryMenuOpened();
        }
    }

    /** A view whose swipes belong to it and never move the menus (side 1 left, 2 right). */
    public void addIgnoredView(View view, int side) {
        if (view != null && !ignoredViews.contains(view)) {
            ignoredViews.add(view);
        }
    }

    private void show(int newState) {
        state = newState;
        // Only the open menu's frame is visible, so the other frame cannot show through the
        // uncovered strip.
        menuFrame.setVisibility(newState == 1 ? VISIBLE : INVISIBLE);
        secondaryFrame.setVisibility(newState == 2 ? VISIBLE : INVISIBLE);
        int menuWidth = getMenuWidth();
        // With width 1080 and offset 200 the menu width is 880: the left menu moves the content to
        // 880, leaving 200px in sight, and the secondary menu moves it to -880.
        above.setTranslationX(newState == 1 ? menuWidth : newState == 2 ? -menuWidth : 0);
    }

    private int getMenuWidth() {
        // Before the first layout getWidth is 0, so the screen width stands in.
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        // An offset larger than the width gives 0 rather than a negative shift.
        return Math.max(width - leftBehindOffset, 0);
    }

    public void setSlidingEnabled(boolean enabled) {
        slidingEnabled = enabled;
    }

    public void setContent(View content) {
        // Index 0 puts the content under the two shadow views already in the layer, so the shadows
        // draw over it.
        above.addView(content, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** 0 left menu only, 1 right menu only, 2 both. */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /** A swipe anywhere on the content moves the menus: the one mode the home uses. */
    public void setTouchModeAbove(int touchMode) {
    }

    public void setTouchModeBehind(int touchMode) {
    }

    public void setMenu(View menu) {
        menuFrame.removeAllViews();
        // Unlike setSecondaryMenu, this does not detach the view from an old parent, so the view
        // must not have one yet.
        menuFrame.addView(menu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setSecondaryMenu(View menu) {
        secondaryFrame.removeAllViews();
        // Detaching first lets a view that sits elsewhere be moved into this frame.
        if (menu.getParent() instanceof ViewGroup) {
            ((ViewGroup) menu.getParent()).removeView(menu);
        }
        secondaryFrame.addView(menu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** How much of the content stays in sight while a menu is open. */
    public void setLeftBehindOffset(int offset) {
        leftBehindOffset = offset;
        // Both frames are as wide as the screen minus the offset, which matches getMenuWidth when
        // this view spans the screen.
        menuFrame.getLayoutParams().width = getResources().getDisplayMetrics().widthPixels - offset;
        secondaryFrame.getLayoutParams().width = getResources().getDisplayMetrics().widthPixels - offset;
    }

    public void setShadowDrawable(int resId) {
        shadow.setBackgroundResource(resId);
    }

    public void setSecondaryShadowDrawable(int resId) {
        secondaryShadow.setBackgroundResource(resId);
    }

    public void setShadowWidth(int width) {
        // Both shadows share the one width.
        shadow.getLayoutParams().width = width;
        secondaryShadow.getLayoutParams().width = width;
        shadow.requestLayout();
    }

    public void setOnMenuListener(OnMenuListener listener) {
        menuListener = listener;
    }

    public void setOnSecondaryMenuListener(OnSecondaryMenuListener listener) {
        secondaryListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A down is never intercepted, so children still get the touch; its x is kept because,
        // once a later move is intercepted, the down is not replayed to onTouchEvent.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            return false;
        }
        // Only a move can be intercepted; after that the rest of the gesture comes to
        // onTouchEvent. At density 3 the threshold is 144px.
        return slidingEnabled && ev.getAction() == MotionEvent.ACTION_MOVE && !isOnIgnoredView(ev)
                && Math.abs(ev.getX() - downX) > swipeDistance();
    }

    private float swipeDistance() {
        // 48dp in pixels, e.g. 96px at density 2.
        return getResources().getDisplayMetrics().density * 48;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A down reaches here only when no child took it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        } else if (ev.getAction() == MotionEvent.ACTION_UP && slidingEnabled) {
            float dx = ev.getX() - downX;
            // A rightward swipe returns from the secondary menu to the content or else opens the
            // left menu; a leftward swipe returns from the left menu or else opens the secondary
            // one. A drag smaller than the threshold either way does nothing; e.g. dx of +200 at
            // density 2 with state 0 opens the left menu.
            if (dx > swipeDistance()) {
                if (state == 2) showContent(); else showMenu();
            } else if (dx < -swipeDistance()) {
                if (state == 1) showContent(); else showSecondaryMenu(true);
            }
        }
        // Returning true keeps the rest of the gesture coming here.
        return true;
    }

    private boolean isOnIgnoredView(MotionEvent ev) {
        // Reused for each view's on-screen position.
        int[] loc = new int[2];
        for (View view : ignoredViews) {
            view.getLocationOnScreen(loc);
            // Raw screen coordinates are compared with each view's on-screen bounds; views not
            // shown are skipped.
            if (view.isShown() && ev.getRawX() >= loc[0] && ev.getRawX() < loc[0] + view.getWidth()
                    && ev.getRawY() >= loc[1] && ev.getRawY() < loc[1] + view.getHeight()) {
                return true;
            }
        }
        return false;
    }
}
