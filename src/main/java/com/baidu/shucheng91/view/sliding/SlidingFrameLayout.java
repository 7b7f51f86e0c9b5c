/*
 * Frame layout that hosts one content view the user can drag sideways, with another view drawn
 * behind it. setContentView replaces all children with the content view, and onLayout places that
 * view at contentLeft/contentTop. Touch events are fed to a SlidingDragHelper built with a
 * DragCallback, and computeScroll keeps settle animations running. While a drag is active and
 * slideOffset is positive, the behind view is drawn into the strip left of the content, shifted by
 * behindOffset. An optional shadow is drawn along each child's left edge. On attach it posts a
 * SlidingOpenTask unless setInitialized(true) was called first.
 */
package com.baidu.shucheng91.view.sliding;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

public class SlidingFrameLayout extends FrameLayout {
    /**
     * Held weakly so this layout does not keep the behind view alive; once it is collected, or a
     * draw of it has thrown, nothing is drawn behind.
     */
    private WeakReference<View> behindView;
    /**
     * 阴影
     */
    private Drawable shadowDrawable;

    /**
     * Width in pixels of the shadow strip; 0 or less turns the shadow off even when a drawable is
     * set.
     */
    private int shadowWidth;
    /**
     * 透明程度
     */
    float fadeDegree = 0.33f;
    /**
     * 是否允许渐变
     */
    boolean fadeEnabled = false;

    /**
     * Horizontal shift in pixels applied to the canvas before the behind view is drawn.
     */
    int behindOffset;

    /**
     * True only while onLayout runs, so layout requests raised by placing the content are dropped
     * instead of starting another pass.
     */
    private boolean inLayout;

    /**
     * The behind view is drawn only while this is above 0.
     */
    float slideOffset;
    /**
     * 滑动辅助器
     */
    SlidingDragHelper dragHelper;

    /**
     * The one child this layout positions, set through setContentView.
     */
    View contentView;
    /**
     * 内容左上位置
     */
    int contentLeft, contentTop;

    SlidingListener slidingListener;

    Paint layerPaint = new Paint();

    float behindScale = 0.5f;

    public SlidingFrameLayout(Context context) {
        super(context);
        initDragHelper(context);
    }

    public SlidingFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDragHelper(context);
    }

    public SlidingFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDragHelper(context);
    }

    public void setBehindView(View view) {
        behindView = new WeakReference<View>(view);
    }

    /**
     * 4x5 colour matrix in row-major order, starting as identity; setColor writes its red, green
     * and blue scale entries.
     */
    float[] colorMatrix = {
            1, 0, 0, 0, 0,
            0, 1, 0, 0, 0,
            0, 0, 1, 0, 0,
            0, 0, 0, 1, 0
    };

    float behindMovePercent = 0.33f;

    /**
     * 设置背景移动的百分比
     * @param percent
     */
    public void setBehindMovePercent(float percent) {
        behindMovePercent = percent;
    }

    /**
     * 是否允许连续滑动
     */
    private boolean nextSlidingEnabled = true;

    /**
     * 设置是否允许连续滑动
     * @param enable
     */
    public void setNextSlidingActionEnable(boolean enable) {
        nextSlidingEnabled = enable;
    }

    /**
     * 是否允许滑动
     */
    private boolean slidingEnabled = true;

    public void setSlidingEnable(boolean enable) {
        slidingEnabled = enable;
    }

    /**
     * Velocity limits scale with screen density: at density 2 the minimum is 800 and the maximum
     * 1600.
     */
    private void initDragHelper(Context context) {
        dragHelper = SlidingDragHelper.create(this, new DragCallback(this));
        float minVelocity = getResources().getDisplayMetrics().density * 400;
        dragHelper.setMinVelocity(minVelocity);
        dragHelper.setMaxVelocity(minVelocity * 2);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Only the content view is placed, at contentLeft/contentTop with its measured size; other
        // children get no layout call here.
        inLayout = true;
        if (contentView != null) {
            contentView.layout(contentLeft, contentTop,
                    contentLeft + contentView.getMeasuredWidth(),
                    contentTop + contentView.getMeasuredHeight());
        }
        inLayout = false;
    }

    @Override
    public void requestLayout() {
        if (!inLayout) {
            super.requestLayout();
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean drawContent = child == contentView;
        // 拖动状态不为空闲时绘制背后的视图
        if (slideOffset > 0 && drawContent && dragHelper.getViewDragState() != 0) {
            drawBehind(canvas);
        }
        // The child is drawn after the behind view so the content covers it.
        boolean result = super.drawChild(canvas, child, drawingTime);
        // 绘制阴影区域
        if (shadowDrawable != null && shadowWidth > 0) {
            // Applies to every child: the strip runs from left minus shadowWidth to left over the
            // child's full height, e.g. left 300 and width 20 give 280 to 300.
            shadowDrawable.setBounds(child.getLeft() - shadowWidth, 0,
                    child.getLeft(), child.getHeight());
            shadowDrawable.draw(canvas);
        }
        return result;
    }

    /**
     * All three colour scales get the same value and the alpha entry at index 18 is left as is, so
     * 0.5f halves red, green and blue while keeping opacity.
     */
    final void setColor(float colorValue) {
        colorMatrix[12] = colorValue;
        colorMatrix[6] = colorValue;
        colorMatrix[0] = colorValue;
    }
    private void drawBehind(Canvas canvas) {
        int height = canvas.getHeight();
        // The layer spans only x 0 to contentLeft, the area the content has uncovered, so the
        // behind view cannot paint under the content.
        canvas.saveLayer(0, 0, contentLeft, height, layerPaint, Canvas
                .MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas
                .HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas
                .CLIP_TO_LAYER_SAVE_FLAG);
        // 平移
        canvas.translate(behindOffset, 0);
        if (behindView != null && behindView.get() != null) {
            try {
                behindView.get().draw(canvas);
            } catch (Throwable e) {
                e.printStackTrace();
                behindView = null;
                System.gc();
            }
        }
        canvas.restore();
    }

    /**
     * 透明度,0f则完全透明
     * @param fadeDegree
     */
    public void setFadeDegree(float fadeDegree) {
        // Both ends, 0 and 1, are accepted; any other value throws IllegalStateException.
        if (fadeDegree > 1.0f || fadeDegree < 0.0f) {
            throw new IllegalStateException("The BehindFadeDegree must be between 0.0f and 1.0f");
        }
        this.fadeDegree = fadeDegree;
    }

    /**
     * 为slidingmenu设置渐变阴影
     * @param resId
     */
    public void setShadowDrawable(int resId) {
        setShadowDrawable(getContext().getResources().getDrawable
                (resId));
    }

    /**
     * 为slidingmenu设置渐变阴影
     * @param shadow 阴影的drawable
     */
    public void setShadowDrawable(Drawable shadow) {
        shadowDrawable = shadow;
        invalidate();
    }

    /**
     * 设置阴影宽度
     * @param resId
     */
    public void setShadowWidthRes(int resId) {
        setShadowWidth((int) getResources().getDimension(resId));
    }

    /**
     * 设置阴影宽度
     * @param pixel
     */
    public void setShadowWidth(int pixel) {
        shadowWidth = pixel;
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Keeps requesting animation frames for as long as the helper reports that the settle is
        // still running.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    public void smoothSlideTo(int destX, int destY) {
        // Does nothing until both the helper and a content view exist.
        if (dragHelper != null && contentView != null) {
            dragHelper.smoothSlideViewTo(contentView, destX, destY);
            invalidate();
        }
    }

    /**
     * 是否已经进行了初始化动作<br>
     * 为true时，onAttachedToWindow不再执行滑动动作
     */
    private boolean initialized;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (slidingListener != null) {
            slidingListener.onSlidingAttached();
        }
        // Only setInitialized changes this flag, so without that call every attach posts the
        // opening slide again.
        if (!initialized) {
            post(new SlidingOpenTask(this));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result;
        if (!slidingEnabled) {
            result = super.onInterceptTouchEvent(ev);
        } else if (!nextSlidingEnabled) {
            // Once disabled, interception stays off for the rest of the current move sequence; the
            // next event that is not a move turns it back on.
            if (ev.getAction() != MotionEvent.ACTION_MOVE) {
                nextSlidingEnabled = true;
            }
            result = super.onInterceptTouchEvent(ev);
        } else {
            result = false;
            // If the helper throws an index exception, it is swallowed and the event is not
            // intercepted.
            try {
                result = dragHelper.shouldInterceptTouchEvent(ev);
            } catch (ArrayIndexOutOfBoundsException e) {

            }
        }
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!slidingEnabled) {
            return super.onTouchEvent(event);
        }
        // While sliding is enabled, every event is consumed, whatever the helper does with it.
        dragHelper.processTouchEvent(event);
        return true;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    /**
     * 添加滑动监听
     * @param listener
     */
    public void setSlidingListener(SlidingListener listener) {
        slidingListener = listener;
    }

    /**
     * 触发此类滑动时，最好将软键盘隐藏耙
     */
    protected void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context
                .INPUT_METHOD_SERVICE);
        if (null != imm) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }

    public void setContentView(View pageView) {
        contentView = pageView;
        // Every existing child is removed first, so afterwards the layout holds only this view.
        removeAllViews();
        addView(pageView);
    }
}
