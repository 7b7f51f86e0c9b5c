/*
 * Draws one line of text and, when scrolling, draws it twice side by side so a horizontal marquee
 * can loop. drawX and scrolling are package-visible state that the two handlers built with this
 * view can change. onDraw only reads them, except that it resets drawX to scrollStartX whenever
 * the text is static. onMeasure sizes the view to the text when no exact size is given, and
 * onSizeChanged keeps viewWidth for the overflow check.
 */
package com.baidu.shucheng91.browser.iconifiedText;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

public class ScrollTextView extends View {
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Set in onDraw once the text is wider than the view.
     */
    private boolean overflowed = false;
    float textWidth = 0;
    private String text = "";
    private int textSize = 15;
    float scrollStartX = 0;
    private int textColor = Color.WHITE;
    private float viewWidth = 0;
    float drawX = scrollStartX;
    private float baselineY = textSize;
    boolean scrolling = false;
    /**
     * Gap between the two copies, five times the text size; e.g. 75px for the default size 15.
     * Only setTextSize recomputes it, so a size read from attributes leaves the gap at 75.
     */
    float loopGap = textSize*5;
    private boolean keepScroll = true;

    private Handler scrollHandler = new ScrollHandler(this);

    private Handler repaintHandler = new RepaintHandler(this);

    public ScrollTextView(Context context) {
        super(context);
    }

    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {
                android.R.attr.textSize, android.R.attr.textColor });
        // Falls back to 18px and white when the attributes are absent.
        textSize = a.getDimensionPixelSize(0, 18);
        textColor = a.getColor(1, Color.WHITE);
        a.recycle();
    }

    public void setText(String text) {
        this.text = text.trim();
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
        this.loopGap = textSize*5;
    }

    public void setIsKeep(boolean keepScroll) {
        this.keepScroll = keepScroll;
    }

    public void setColor(int color) {
        textColor = color;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (text == null) {
            return;
        }
        paint.setTextSize(textSize);
        paint.setColor(textColor);

        textWidth = paint.measureText(text);
        if (textWidth > viewWidth) {
            overflowed = true;
        }
        // The baseline is textSize + 2 from the top; e.g. 17 for size 15.
        baselineY = textSize + 2;
        // The second copy starts loopGap past the end of the first; e.g. drawX -50, width 200 and
        // gap 75 put it at 225.
        if (scrolling || !keepScroll) {
            // draw the text twice so the loop continues seamlessly
            canvas.drawText(text, drawX, baselineY, paint);
            canvas.drawText(text, drawX + loopGap + textWidth, baselineY,
                    paint);
        } else {
            // When not scrolling and keepScroll is on, the position snaps back to scrollStartX.
            drawX = scrollStartX;
            canvas.drawText(text, drawX, baselineY, paint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = getMeasuredWidth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int specMode;
        int specWidth;

        specMode = MeasureSpec.getMode(widthMeasureSpec);
        specWidth = MeasureSpec.getSize(widthMeasureSpec);
        int widthSize;
        // An exact width spec wins. Otherwise the width is the text width plus horizontal padding,
        // capped at the spec size under AT_MOST.
        if (specMode == MeasureSpec.EXACTLY) {
            widthSize = specWidth;
        } else {
            float textWidth = this.paint.measureText(this.text);
            widthSize = (int) textWidth + this.getPaddingLeft()
                    + this.getPaddingRight();
            if (specMode == MeasureSpec.AT_MOST) {
                widthSize = Math.min(widthSize, specWidth);
            }

        }
        specMode = MeasureSpec.getMode(heightMeasureSpec);
        specWidth = MeasureSpec.getSize(heightMeasureSpec);

        int heightSize;
        if (specMode == MeasureSpec.EXACTLY) {
            heightSize = specWidth;
        } else {
            // Height defaults to one and a half text sizes plus vertical padding; e.g. size 18
            // with no padding gives 27, again capped under AT_MOST. Here specWidth holds the
            // height size.
            heightSize = textSize + (textSize / 2) + getPaddingTop()
                    + getPaddingBottom();
            if (specMode == MeasureSpec.AT_MOST) {
                heightSize = Math.min(heightSize, specWidth);
            }
        }
        setMeasuredDimension(widthSize, heightSize);
    }
}
