/*
 * Reserves size plus gap before every line of a paragraph and, on its first line only, draws a
 * filled square bullet centred vertically in that line.
 */
package com.baidu.shucheng.ui.Span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.style.LeadingMarginSpan;

/** A filled square bullet of the given size and colour before a paragraph, then a gap. */
public class BulletSquareSpan implements LeadingMarginSpan {
    private final int size;
    private final int color;
    private final int gap;

    public BulletSquareSpan(int size, int color, int gap) {
        this.size = size;
        this.color = color;
        this.gap = gap;
    }

    @Override
    public int getLeadingMargin(boolean first) {
        return size + gap;
    }

    @Override
    public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom,
                                  CharSequence text, int start, int end, boolean first, Layout layout) {
        if (!first) {
            return;
        }
        // The paint is the one the text is drawn with, so its colour and style are put back after
        // the bullet.
        int oldColor = p.getColor();
        Paint.Style oldStyle = p.getStyle();
        p.setColor(color);
        p.setStyle(Paint.Style.FILL);
        // Centres the square in the line, e.g. top 0, bottom 40 and size 10 give y 15; dir is -1
        // for right-to-left text, so the square then extends left of x.
        int y = (top + bottom - size) / 2;
        c.drawRect(x, y, x + dir * size, y + size, p);
        p.setColor(oldColor);
        p.setStyle(oldStyle);
    }
}
