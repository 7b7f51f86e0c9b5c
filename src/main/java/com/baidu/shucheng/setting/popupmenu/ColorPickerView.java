/*
 * Paints a hue-by-saturation field at the current brightness as 36 vertical gradient strips, with
 * a white circle at the selected point. The selection holds hue 0 to 360 in x and saturation 0 to
 * 1 in y, starting at hue 0 and full saturation. A touch or setBrightness changes the colour and
 * reports it to the listener; setSelection only moves the marker and sends no report, so setting
 * it from outside does not echo back.
 */
package com.baidu.shucheng.setting.popupmenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * HSV picker: hue across, saturation up the field, at the brightness set from outside. A touch
 * reports index -1 (a free pick), the brightness and the point (hue, saturation).
 */
public class ColorPickerView extends View {
    private static final int STRIPS = 36;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final PointF selection = new PointF(0f, 1f);
    private float brightness = 1f;
    private OnColorChangedListener listener;

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    public void setBrightness(float brightness) {
        this.brightness = brightness;
        invalidate();
        report();
    }

    public float getBrightness() {
        return brightness;
    }

    public void setSelection(float hue, float saturation) {
        selection.set(hue, saturation);
        invalidate();
    }

    public PointF getSelection() {
        return selection;
    }

    private void report() {
        if (listener != null) {
            // Sends a copy of the point, so a listener cannot move the selection through it.
            listener.onColorChanged(-1, brightness, new PointF(selection.x, selection.y));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A view not yet laid out would divide by zero below, so the touch is refused.
        if (getWidth() == 0 || getHeight() == 0) {
            return false;
        }
        // Touches past the edges are clamped; e.g. in a 360 by 200 px view a touch at (90, 50)
        // gives hue 90 and saturation 1 - 50/200 = 0.75, the top being full saturation.
        float x = Math.max(0, Math.min(event.getX(), getWidth()));
        float y = Math.max(0, Math.min(event.getY(), getHeight()));
        selection.set(360f * x / getWidth(), 1f - y / getHeight());
        invalidate();
        report();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() / (float) STRIPS;
        for (int i = 0; i < STRIPS; i++) {
            float[] top = {i * 360f / STRIPS, 1f, brightness};
            float[] bottom = {top[0], 0f, brightness};
            paint.setShader(new LinearGradient(0, 0, 0, getHeight(), Color.HSVToColor(top),
                    Color.HSVToColor(bottom), Shader.TileMode.CLAMP));
            // Each strip is one pixel wider so rounding leaves no gap between neighbours.
            canvas.drawRect(i * w, 0, (i + 1) * w + 1, getHeight(), paint);
        }
        paint.setShader(null);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(selection.x / 360f * getWidth(), (1f - selection.y) * getHeight(), 12, paint);
        paint.setStyle(Paint.Style.FILL);
    }
}
