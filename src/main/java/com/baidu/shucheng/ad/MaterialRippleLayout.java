/*
 * Wraps a single child and draws a circular ripple centered on the touch point, either above or
 * beneath that child. onTouchEvent tracks the touch point and moves through press states. On down,
 * the press runs at once, or after the tap timeout inside scrolling parents. On up, the expanding,
 * fading ripple plays and the child's click runs at its end or at once. Leaving the bounds or a
 * cancel ends the press. Animators change the radius and alpha through Property objects, and draw
 * paints the background, the circle and the child. Inside an adapter, each draw checks the item's
 * list position so a recycled view drops a stale ripple.
 */
package com.baidu.shucheng.ad;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.util.Property;

/**
 * Wraps one child view and draws a material-style ripple from the touch point when it is pressed;
 * the child's click runs when the ripple ends (or at once without the delay).
 */
public class MaterialRippleLayout extends FrameLayout {

    /**
     * The number of milliseconds by which the fade finishes before the expansion ends.
     */
    private static final int FADE_EXTRA_DELAY = 50;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The layout's own rectangle, set in onSizeChanged; touches outside it count as leaving the
     * view.
     */
    private final Rect bounds = new Rect();

    private int rippleColor = Color.BLACK;
    private boolean rippleOverlay = true;
    boolean rippleHover = true;
    private int rippleDiameter;
    private int rippleDuration = 350;
    /**
     * 20% of 255, which is 51: the alpha a ripple starts at before fading to 0.
     */
    int defaultRippleAlpha = (int) (255 * 0.2f);
    /**
     * When true, the child's click waits for the ripple animation's end listener; when false, it
     * runs at ACTION_UP.
     */
    boolean rippleDelayClick = true;
    private int rippleFadeDuration = 75;
    boolean ripplePersistent;
    private Drawable rippleBackground = new ColorDrawable(Color.TRANSPARENT);
    boolean rippleInAdapter;

    /**
     * The current circle radius in pixels, changed by the animators and drawn around
     * currentCoords.
     */
    private float radius;

    View content;
    private AdapterView parentAdapter;

    private AnimatorSet rippleAnimator;
    private ObjectAnimator hoverAnimator;

    /**
     * The last touch point inside the bounds; the circle is drawn around it.
     */
    private Point currentCoords = new Point();
    /**
     * The point recorded before currentCoords, restored on ACTION_CANCEL when the layout is in an
     * adapter.
     */
    private Point previousCoords = new Point();

    /**
     * Set once a move leaves the bounds; startRipple and startHoverRipple then do nothing until
     * the next ACTION_DOWN clears it.
     */
    private boolean eventCancelled;
    /**
     * True while a delayed press is waiting for the tap timeout.
     */
    boolean touchScheduled;
    boolean longClickPerformed;
    private int positionInAdapter;

    private final GestureDetector gestureDetector;
    private RippleTouchRunnable pendingTouch;

    private final Property<MaterialRippleLayout, Float> radiusProperty = new RippleRadiusProperty(this, Float.class, "radius");
    private final Property<MaterialRippleLayout, Integer> alphaProperty = new RippleAlphaProperty(this, Integer.class, "rippleAlpha");

    public MaterialRippleLayout(Context context) {
        this(context, null);
    }

    public MaterialRippleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout skips drawing by default, and the ripple is painted in draw, so drawing must
        // stay enabled.
        setWillNotDraw(false);
        gestureDetector = new GestureDetector(context, new RippleGestureListener(this));
        // The start radius of the hover ripple, 35dp; at a display density of 3 that is 105 px.
        rippleDiameter = (int) dpToPx(getResources(), 35);
        paint.setColor(rippleColor);
        paint.setAlpha(defaultRippleAlpha);
    }

    public static float dpToPx(Resources resources, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // A second child throws, so content is always the one child the ripple wraps.
        if (getChildCount() > 0) {
            throw new IllegalStateException("MaterialRippleLayout can host only one child");
        }
        content = child;
        super.addView(child, index, params);
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        // Listeners go to the child, not to this layout, so they can only be set after the child
        // has been added.
        if (content == null) {
            throw new IllegalStateException("MaterialRippleLayout must have a child view to handle clicks");
        }
        content.setOnClickListener(listener);
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener listener) {
        if (content == null) {
            throw new IllegalStateException("MaterialRippleLayout must have a child view to handle clicks");
        }
        content.setOnLongClickListener(listener);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Intercepts unless the touch lands on a clickable view inside the child, so such inner
        // views keep their own touches while the rest of the area drives the ripple.
        return !findClickableViewInChild(content, (int) event.getX(), (int) event.getY());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean superResult = super.onTouchEvent(event);
        // A disabled layout or child gets only the default handling and no ripple.
        if (!isEnabled() || !content.isEnabled()) {
            return superResult;
        }
        boolean isEventInBounds = bounds.contains((int) event.getX(), (int) event.getY());
        // Coordinates update only inside the bounds, so a drag that leaves the view keeps the
        // ripple at the last point inside.
        if (isEventInBounds) {
            previousCoords.set(currentCoords.x, currentCoords.y);
            currentCoords.set((int) event.getX(), (int) event.getY());
        }
        // Events the gesture detector consumes, and every event after a long click, skip the state
        // handling below.
        if (gestureDetector.onTouchEvent(event) || longClickPerformed) {
            return true;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_UP:
                RippleClickRunnable click = new RippleClickRunnable(this, 0);
                // If the press was still waiting for the tap timeout, the child shows as pressed
                // for the system's pressed-state duration and is then released.
                if (touchScheduled) {
                    content.setPressed(true);
                    postDelayed(new RippleUnpressRunnable(this), ViewConfiguration.getPressedStateDuration());
                }
                if (isEventInBounds) {
                    // The click runnable becomes the ripple's end action, so with delayed clicks
                    // it runs after the ripple finishes.
                    startRipple(click);
                } else if (!rippleHover) {
                    setRadius(0);
                }
                if (!rippleDelayClick && isEventInBounds) {
                    click.run();
                }
                finishRipple();
                break;
            case MotionEvent.ACTION_DOWN:
                setPositionInAdapter();
                eventCancelled = false;
                pendingTouch = new RippleTouchRunnable(this, event);
                // Inside a scrolling parent the press waits for the tap timeout, so a touch that
                // turns into a scroll shows no press; finishRipple first drops any earlier pending
                // press.
                if (isInScrollingParent()) {
                    finishRipple();
                    touchScheduled = true;
                    postDelayed(pendingTouch, ViewConfiguration.getTapTimeout());
                } else {
                    pendingTouch.run();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (rippleInAdapter) {
                    // In an adapter the last recorded point is undone by going back to the one
                    // before it, and previousCoords is reset to (0, 0).
                    currentCoords.set(previousCoords.x, previousCoords.y);
                    previousCoords = new Point();
                }
                // The cancel is forwarded so the child also sees the gesture end.
                content.onTouchEvent(event);
                if (rippleHover) {
                    if (!touchScheduled) {
                        startRipple(null);
                    }
                } else {
                    content.setPressed(false);
                }
                finishRipple();
                break;
            case MotionEvent.ACTION_MOVE:
                if (rippleHover) {
                    // Inside the bounds, the circle is only redrawn at the new touch point.
                    if (isEventInBounds && !eventCancelled) {
                        invalidate();
                    } else if (!isEventInBounds) {
                        // On leaving the bounds, the ripple plays once before eventCancelled is
                        // set below; later moves do nothing because startRipple returns early.
                        startRipple(null);
                    }
                }
                if (!isEventInBounds) {
                    finishRipple();
                    if (hoverAnimator != null) {
                        hoverAnimator.cancel();
                    }
                    // The move is forwarded so the child can end its own press.
                    content.onTouchEvent(event);
                    eventCancelled = true;
                }
                break;
            default:
                break;
        }
        return true;
    }

    /** Drops a press that is still waiting for the tap timeout. */
    void finishRipple() {
        // Acts only after some ACTION_DOWN has created a pending touch, and clears touchScheduled
        // even if that callback has already run.
        if (pendingTouch != null) {
            removeCallbacks(pendingTouch);
            touchScheduled = false;
        }
    }

    void startHoverRipple() {
        if (eventCancelled) {
            return;
        }
        if (hoverAnimator != null) {
            hoverAnimator.cancel();
        }
        // Grows to 1.2 times the view's diagonal over 2.5 s; for example, 300x400 px gives 500 *
        // 1.2 = 600 px.
        float end = (float) (Math.sqrt(Math.pow(getWidth(), 2) + Math.pow(getHeight(), 2)) * 1.2f);
        hoverAnimator = ObjectAnimator.ofFloat(this, radiusProperty, rippleDiameter, end).setDuration(2500);
        hoverAnimator.setInterpolator(new LinearInterpolator());
        hoverAnimator.start();
    }

    void startRipple(Runnable endAction) {
        if (eventCancelled) {
            return;
        }
        // Computed before the old animations are cancelled, from the current touch point.
        float endRadius = getEndRadius();
        // Stops the previous set and any hover animation, so only one animation drives the radius
        // and alpha.
        cancelAnimations();
        rippleAnimator = new AnimatorSet();
        rippleAnimator.addListener(new RippleAnimationEndListener(this, endAction));
        ObjectAnimator ripple = ObjectAnimator.ofFloat(this, radiusProperty, radius, endRadius);
        ripple.setDuration(rippleDuration);
        ripple.setInterpolator(new DecelerateInterpolator());
        ObjectAnimator fade = ObjectAnimator.ofInt(this, alphaProperty, defaultRippleAlpha, 0);
        fade.setDuration(rippleFadeDuration);
        fade.setInterpolator(new AccelerateInterpolator());
        // With the defaults, the fade starts at 350 - 75 - 50 = 225 ms and ends at 300 ms, while
        // the expansion runs to 350 ms.
        fade.setStartDelay(rippleDuration - rippleFadeDuration - FADE_EXTRA_DELAY);
        // A persistent ripple only grows and keeps its alpha; a circle already larger than the
        // target only fades, starting at once; otherwise it grows and fades together.
        if (ripplePersistent) {
            rippleAnimator.play(ripple);
        } else if (getRadius() > endRadius) {
            fade.setStartDelay(0);
            rippleAnimator.play(fade);
        } else {
            rippleAnimator.playTogether(ripple, fade);
        }
        rippleAnimator.start();
    }

    private void cancelAnimations() {
        if (rippleAnimator != null) {
            rippleAnimator.cancel();
            rippleAnimator.removeAllListeners();
        }
        if (hoverAnimator != null) {
            hoverAnimator.cancel();
        }
    }

    private float getEndRadius() {
        int width = getWidth();
        int height = getHeight();
        // Takes the distance from the touch point to the farther edge on each axis, so the circle
        // reaches the far corner; x=30 in a 200 px wide view gives 170.
        int radiusX = width / 2 > currentCoords.x ? width - currentCoords.x : currentCoords.x;
        int radiusY = height / 2 > currentCoords.y ? height - currentCoords.y : currentCoords.y;
        // For example, radiusX 170 and radiusY 0 give 170 * 1.2 = 204 px.
        return (float) Math.sqrt(Math.pow(radiusX, 2) + Math.pow(radiusY, 2)) * 1.2f;
    }

    private boolean isInScrollingParent() {
        ViewParent parent = getParent();
        while (parent instanceof ViewGroup) {
            // Any ancestor that delays its children's pressed state counts as a scrolling parent.
            if (((ViewGroup) parent).shouldDelayChildPressedState()) {
                return true;
            }
            parent = parent.getParent();
        }
        return false;
    }

    /** The list this layout is an item of. */
    AdapterView getAdapterView() {
        if (parentAdapter != null) {
            return parentAdapter;
        }
        ViewParent current = getParent();
        while (current != null) {
            if (current instanceof AdapterView) {
                parentAdapter = (AdapterView) current;
                return parentAdapter;
            }
            current = current.getParent();
        }
        // Only valid when rippleInAdapter is set; without an AdapterView ancestor this throws on
        // the first down or draw.
        throw new RuntimeException("Could not find a parent AdapterView");
    }

    private void setPositionInAdapter() {
        if (rippleInAdapter) {
            // Records the position at press time so adapterPositionChanged can detect a rebind.
            positionInAdapter = getAdapterView().getPositionForView(this);
        }
    }

    /** A recycled item view drops the ripple it was drawing for its old position. */
    private boolean adapterPositionChanged() {
        if (rippleInAdapter) {
            int newPosition = getAdapterView().getPositionForView(this);
            boolean changed = newPosition != positionInAdapter;
            positionInAdapter = newPosition;
            if (changed) {
                finishRipple();
                cancelAnimations();
                content.setPressed(false);
                // Clears the circle so the rebound item draws no ripple.
                setRadius(0);
            }
            return changed;
        }
        return false;
    }

    private boolean findClickableViewInChild(View view, int x, int y) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                Rect rect = new Rect();
                child.getHitRect(rect);
                // The search follows the first child in index order whose hit rectangle holds the
                // point, moving the point into that child's coordinates.
                if (rect.contains(x, y)) {
                    return findClickableViewInChild(child, x - rect.left, y - rect.top);
                }
            }
        } else if (view != content) {
            // A leaf counts when it is enabled and is clickable, long-clickable or focusable in
            // touch mode.
            return view.isEnabled() && (view.isClickable() || view.isLongClickable() || view.isFocusableInTouchMode());
        }
        // A group with no child under the point, or the content child itself, counts only if it is
        // focusable in touch mode.
        return view.isFocusableInTouchMode();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Keeps the hit-test rectangle and the background in step with the new size.
        bounds.set(0, 0, w, h);
        rippleBackground.setBounds(bounds);
    }

    @Override
    public void draw(Canvas canvas) {
        boolean positionChanged = adapterPositionChanged();
        // Overlay mode draws the circle over the child; otherwise the child covers it. In a frame
        // where the adapter position changed, the background and circle are skipped.
        if (rippleOverlay) {
            if (!positionChanged) {
                rippleBackground.draw(canvas);
            }
            super.draw(canvas);
            if (!positionChanged) {
                canvas.drawCircle(currentCoords.x, currentCoords.y, radius, paint);
            }
        } else {
            if (!positionChanged) {
                rippleBackground.draw(canvas);
                canvas.drawCircle(currentCoords.x, currentCoords.y, radius, paint);
            }
            super.draw(canvas);
        }
    }

    /**
     * startRipple reads this as the start of the next expansion, so a ripple continues from the
     * hover ripple's current size.
     */
    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    public int getRippleAlpha() {
        return paint.getAlpha();
    }

    public void setRippleAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidate();
    }

    public void setRippleColor(int color) {
        rippleColor = color;
        paint.setColor(color);
        // The alpha is reapplied because setColor replaces the paint's alpha with the color's own.
        paint.setAlpha(defaultRippleAlpha);
        invalidate();
    }

    public void setRippleOverlay(boolean overlay) {
        rippleOverlay = overlay;
    }

    public void setRippleDiameter(int diameter) {
        rippleDiameter = diameter;
    }

    public void setRippleDuration(int duration) {
        rippleDuration = duration;
    }

    public void setRippleBackground(int color) {
        // The bounds are copied from the current size so the new background draws correctly before
        // any further size change.
        rippleBackground = new ColorDrawable(color);
        rippleBackground.setBounds(bounds);
        invalidate();
    }

    public void setRippleHover(boolean hover) {
        rippleHover = hover;
    }

    public void setRippleDelayClick(boolean delayClick) {
        rippleDelayClick = delayClick;
    }

    public void setRippleFadeDuration(int fadeDuration) {
        rippleFadeDuration = fadeDuration;
    }

    public void setRipplePersistent(boolean persistent) {
        ripplePersistent = persistent;
    }

    public void setRippleInAdapter(boolean inAdapter) {
        rippleInAdapter = inAdapter;
    }

    public void setDefaultRippleAlpha(int alpha) {
        defaultRippleAlpha = alpha;
        paint.setAlpha(alpha);
        invalidate();
    }
}
