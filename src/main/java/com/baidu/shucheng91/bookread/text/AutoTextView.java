/*
 * fitText must be called after layout, since a zero content width makes it return without any
 * change.
 */
package com.baidu.shucheng91.bookread.text;

import android.content.Context;
import android.graphics.Paint;
import android.util.TypedValue;
import android.widget.TextView;

/** A text view that shrinks its text (down to 10sp) until it fits its width in its lines. */
public class AutoTextView extends TextView {

    public AutoTextView(Context context) {
        super(context);
    }

    public void fitText() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        CharSequence text = getText();
        if (width <= 0 || text.length() == 0) {
            return;
        }
        float min = 10 * getResources().getDisplayMetrics().scaledDensity;
        Paint paint = new Paint(getPaint());
        float size = paint.getTextSize();
        int lines = Math.max(1, getMaxLines());
        // The text's one-line width is compared with width times lines, a rough fit: at 300px wide
        // with 2 lines it shrinks until the text measures at most 600px.
        while (size > min && paint.measureText(text, 0, text.length()) > (long) width * lines) {
            size -= 1;
            paint.setTextSize(size);
        }
        // The size is applied only when it changed, so a fitting text causes no relayout.
        if (size != getTextSize()) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}
