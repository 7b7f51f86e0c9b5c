/*
 * Draws a title line and, below it, one or two stacked colour fields painted from one cached
 * bitmap. A touch is mapped to a field and a colour through colorAt. That field's colour, point
 * and relative x are then stored, reported to the listener and redrawn. setColor replaces the
 * whole state from outside. A picked point is marked only when that field's drawables were loaded.
 */
package com.baidu.shucheng91.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.shucheng91.util.DensityUtil;

/**
 * Two colour fields, the text colour (0) above the page colour (1): across a field the hue runs
 * from red round to red, down it the colour darkens. A touch picks the colour under the finger; mode
 * 0 offers only the text colour, mode 1 both.
 */
public class ColorPickerView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 1 shows two fields; any other value shows one.
     */
    private int mode;
    private String title = "";
    private final Drawable[][] marks = new Drawable[2][];
    private int[] colors = {Color.BLACK, Color.WHITE};
    /**
     * -99999 means no point has been picked yet, and onDraw draws no mark for such a field.
     */
    private PointF[] points = {new PointF(-99999, -99999), new PointF(-99999, -99999)};
    private float[] positions = {0, 0};
    private OnColorChangedListener listener;
    /**
     * One bitmap serves both fields because they share a size; it is rebuilt only when that size
     * changes.
     */
    private Bitmap field;

    public ColorPickerView(Context context) {
        this(context, null);
    }

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(DensityUtil.spToPx(14));
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setTitle(int resId) {
        title = getResources().getString(resId);
    }

    /** Frame, mark of the picked point and the slider of the text colour field. */
    public void setColorPickerBitmapResource(int picker, int selected, int rector) {
        // onDraw draws only the second of these, the mark at the picked point.
        marks[0] = load(picker, selected, rector);
    }

    public void setSecendColorPickerBitmapResource(int picker, int selected, int rector) {
        marks[1] = load(picker, selected, rector);
    }

    private Drawable[] load(int... ids) {
        Drawable[] d = new Drawable[ids.length];
        for (int i = 0; i < ids.length; i++) {
            d[i] = getResources().getDrawable(ids[i]);
        }
        return d;
    }

    /**
     * The arrays are kept, not copied, so later touches write into the caller's arrays; each needs
     * an entry for every shown field.
     */
    public void setColor(int[] colors, float[] positions, PointF[] points) {
        this.colors = colors;
        this.positions = positions;
        this.points = points;
        invalidate();
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    private int fields() {
        return mode == 1 ? 2 : 1;
    }

    /** The colour at x, y within a field of that width and height. */
    public static int colorAt(float x, float y, int width, int height) {
        // Example: x 50 on a width of 100 gives hue 180, which is cyan. y 0 gives full brightness,
        // and y at the height gives black. Math.max(1, …) keeps a zero size from dividing by zero.
        float hue = Math.max(0, Math.min(359.9f, 360f * x / Math.max(1, width)));
        float value = 1f - Math.max(0, Math.min(1f, y / Math.max(1, height)));
        return Color.HSVToColor(new float[] {hue, 1f, value});
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The title band is taken off first; a view too short to hold any field ignores touches.
        int fieldHeight = (getHeight() - titleHeight()) / fields();
        if (fieldHeight <= 0) {
            return false;
        }
        float y = event.getY() - titleHeight();
        // Example: with a 56 px title and two 200 px fields, a touch at y 300 gives y 244, index 1
        // and fy 44. Touches on the title clamp to field 0.
        int index = Math.max(0, Math.min(fields() - 1, (int) (y / fieldHeight)));
        float fy = y - index * fieldHeight;
        int color = colorAt(event.getX(), fy, getWidth(), fieldHeight);
        colors[index] = color;
        // Kept in view coordinates, because onDraw centres the mark on this point directly.
        points[index] = new PointF(event.getX(), event.getY());
        positions[index] = event.getX() / Math.max(1, getWidth());
        if (listener != null) {
            listener.onColorChanged(index, color, points[index], positions[index]);
        }
        invalidate();
        return true;
    }

    private int titleHeight() {
        return (int) (paint.getTextSize() * 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(Color.DKGRAY);
        canvas.drawText(title, getPaddingLeft(), paint.getTextSize() * 1.4f, paint);
        int fieldHeight = (getHeight() - titleHeight()) / fields();
        for (int f = 0; f < fields() && fieldHeight > 0 && getWidth() > 0; f++) {
            int top = titleHeight() + f * fieldHeight;
            canvas.drawBitmap(field(getWidth(), fieldHeight), 0, top, null);
            if (marks[f] != null && points[f].x > -99999) {
                // The mark is a 16 dp square centred on the point.
                int r = DensityUtil.dipToPx(8);
                marks[f][1].setBounds((int) points[f].x - r, (int) points[f].y - r, (int) points[f].x + r,
                        (int) points[f].y + r);
                marks[f][1].draw(canvas);
            }
        }
    }

    /** The colour field drawn once for its size, in squares of a sixtieth of the width (4 px at least). */
    private Bitmap field(int width, int height) {
        if (field == null || field.getWidth() != width || field.getHeight() != height) {
            field = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(field);
            // Example: a width of 600 gives 10 px squares, each filled with the colour at its
            // top-left corner. Drawing leaves the shared paint's colour changed, and onDraw sets
            // it again before drawing the title.
            int step = Math.max(4, width / 60);
            for (int x = 0; x < width; x += step) {
                for (int y = 0; y < height; y += step) {
                    paint.setColor(colorAt(x, y, width, height));
                    canvas.drawRect(x, y, x + step, y + step, paint);
                }
            }
        }
        return field;
    }
}
