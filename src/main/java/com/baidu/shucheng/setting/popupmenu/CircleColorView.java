/*
 * Draws a round swatch, filled with a colour or covered by a drawable, with a ring around it whose
 * width and colour show whether it is checked. Each setter stores its value and invalidates so
 * onDraw repaints; setting a colour drops the drawable, while a drawable, once set, is drawn in
 * place of the colour.
 */
package com.baidu.shucheng.setting.popupmenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/** A round swatch showing a colour or a drawable, ringed when checked. */
public class CircleColorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int circleColor;
    private Drawable circleDrawable;
    private boolean checked;

    public CircleColorView(Context context) {
        this(context, null);
    }

    public CircleColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setCircleBackgroundColor(int color) {
        circleColor = color;
        // Dropped because onDraw prefers a drawable over the colour.
        circleDrawable = null;
        invalidate();
    }

    public int getCircleBackgroundColor() {
        return circleColor;
    }

    public void setCircleBackgroundDrawable(int resId) {
        circleDrawable = getResources().getDrawable(resId);
        invalidate();
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    public boolean isChecked() {
        return checked;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The ring is 2 dp; the fill keeps two ring widths clear inside the view, e.g. a 48 px
        // view at density 2 gives ring 4 and radius 24 - 8 = 16.
        float ring = getResources().getDisplayMetrics().density * 2;
        float radius = Math.min(cx, cy) - ring * 2;
        if (circleDrawable != null) {
            circleDrawable.setBounds((int) (cx - radius), (int) (cy - radius), (int) (cx + radius), (int) (cy + radius));
            circleDrawable.draw(canvas);
        } else {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(circleColor);
            canvas.drawCircle(cx, cy, radius, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        // Checked gives a full 2 dp accent ring, unchecked a grey ring half as wide, both drawn
        // just outside the fill at radius + ring / 2.
        paint.setStrokeWidth(checked ? ring : ring / 2);
        paint.setColor(checked ? 0xFFE05A2B : 0xFF999999);
        canvas.drawCircle(cx, cy, radius + ring / 2, paint);
    }
}
