/*
 * Turns a Dialog into an animated menu. show() runs the enter hooks only when the menu was not
 * already fully visible, and dismiss() runs the exit hooks and then closes the window after
 * ANIMATION_DURATION through one posted Runnable. The hiding flag and that Runnable are the shared
 * state. show() and hideMenuWithoutAnimation() remove any pending close, and dismiss() checks the
 * flag, so repeated or mixed calls close the window once. Content must be inflated before show,
 * dismiss or findView are called, since all of them use contentView.
 */
package com.baidu.shucheng91.menu;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Base of the reader's pop-up menus: a full-window dialog over the page whose panels slide in and
 * out. Subclasses animate their panels in one of three hook pairs, all called on show and on
 * dismiss: startShowAnimation/startHideAnimation, animateIn/animateOut, onMenuShow/onMenuHide.
 * The window closes when the hide animation has run (PanelAnimationListener ends it earlier).
 */
public abstract class AbsPopupMenu extends Dialog {
    /**
     * Used both as each slide's length and as the delay before dismiss() closes the window, so a
     * slide built here ends as the window goes.
     */
    public static final int ANIMATION_DURATION = 200;

    private View contentView;
    private com.baidu.shucheng91.menu.OnDismissListener dismissListener;
    /**
     * True from dismiss() until the window closes or show() runs again; it keeps a second dismiss
     * from posting another close.
     */
    private boolean hiding;
    /**
     * One shared instance, so removeCallbacks can cancel exactly the close that dismiss() posted.
     */
    private final Runnable finishHide = new Runnable() {
        @Override
        public void run() {
            hideMenuWithoutAnimation();
        }
    };

    public AbsPopupMenu(Context context) {
        this(context, true);
    }

    public AbsPopupMenu(Context context, boolean fullScreen) {
        this(context, 0, fullScreen);
    }

    public AbsPopupMenu(Context context, int animationStyle, boolean fullScreen) {
        // A translucent theme with no title bar; with the transparent background and the cleared
        // dim flag, the page behind shows unchanged.
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        if (fullScreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // 0 keeps the theme's window animations; the panels' own slides run separately, in the
        // hooks.
        if (animationStyle != 0) {
            window.setWindowAnimations(animationStyle);
        }
        // Dialog.cancel goes through dismiss(), so a cancel gets the animated close.
        setCanceledOnTouchOutside(true);
    }

    public void inflateContent(int layoutId) {
        // Inflated without a parent, so the inflater applies none of the root's layout params;
        // setContentView places the view in the window.
        contentView = LayoutInflater.from(getContext()).inflate(layoutId, null);
        setContentView(contentView);
    }

    public void setContentLayout(int layoutId) {
        inflateContent(layoutId);
    }

    public void setMenuContentView(int layoutId) {
        inflateContent(layoutId);
    }

    public void setLayout(int layoutId) {
        inflateContent(layoutId);
    }

    public View findView(int id) {
        return contentView.findViewById(id);
    }

    public View findMenuViewById(int id) {
        return findView(id);
    }

    public void setOnDismissListener(com.baidu.shucheng91.menu.OnDismissListener listener) {
        dismissListener = listener;
    }

    public void onMenuItemClick(MenuItem2 item) {
    }

    public void onItemSelected(MenuItem2 item) {
    }

    @Override
    public void show() {
        // A show during the hide animation cancels the pending close, so the window stays up.
        contentView.removeCallbacks(finishHide);
        // Example: show, then dismiss, then show within 200 ms: hiding is true, so wasShowing is
        // false and the enter hooks run again; a second show while fully visible skips them.
        boolean wasShowing = isShowing() && !hiding;
        hiding = false;
        super.show();
        if (!wasShowing) {
            startShowAnimation();
            animateIn();
            onMenuShow();
        }
    }

    /** Slides the panels out, then closes the window. */
    @Override
    public void dismiss() {
        // When the menu is not showing or is already hiding there is nothing to do, and no second
        // close is posted.
        if (!isShowing() || hiding) {
            return;
        }
        hiding = true;
        startHideAnimation();
        animateOut();
        onMenuHide();
        contentView.postDelayed(finishHide, ANIMATION_DURATION);
    }

    public boolean isHiding() {
        return hiding;
    }

    /** Closes the window at once, without the panels' hide animation. */
    public void hideMenuWithoutAnimation() {
        // Removing the pending close stops it from running again after this direct call.
        contentView.removeCallbacks(finishHide);
        hiding = false;
        if (isShowing()) {
            // super.dismiss closes the window without re-entering the animated override.
            super.dismiss();
            if (dismissListener != null) {
                // null, since no menu item caused this close.
                dismissListener.onDismiss(null);
            }
        }
    }

    protected void startShowAnimation() {
    }

    protected void startHideAnimation() {
    }

    protected void animateIn() {
    }

    protected void animateOut() {
    }

    protected void onMenuShow() {
    }

    protected void onMenuHide() {
    }

    public Animation getShowAnimation() {
        return getBottomInAnimation();
    }

    public Animation getHideAnimation() {
        return getBottomOutAnimation();
    }

    public Animation createShowAnimation() {
        return getBottomInAnimation();
    }

    public Animation createHideAnimation() {
        return getBottomOutAnimation();
    }

    public Animation getTopInAnimation() {
        return slide(-1f, 0f);
    }

    public Animation getTopOutAnimation() {
        return slide(0f, -1f);
    }

    public Animation getBottomInAnimation() {
        return slide(1f, 0f);
    }

    public Animation getBottomOutAnimation() {
        return slide(0f, 1f);
    }

    /**
     * Fractions are of the view's own height: fromY 1 starts one full height below its place, -1
     * one height above, and 0 is its place; each call returns a new animation.
     */
    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, fromY,
                Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ANIMATION_DURATION);
        return animation;
    }
}
