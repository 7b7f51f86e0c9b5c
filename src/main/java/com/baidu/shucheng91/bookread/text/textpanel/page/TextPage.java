package com.baidu.shucheng91.bookread.text.textpanel.page;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.List;

/** One laid-out page: its lines and the text offsets it covers, [start, end). */
public class TextPage {
    private final int start;
    private final int end;
    private final List<String> lines;
    private final List<Integer> lineStarts;
    private final int left;
    private final int top;
    private final float lineHeight;

    public TextPage(int start, int end, List<String> lines, List<Integer> lineStarts, int left, int top,
                    float lineHeight) {
        this.start = start;
        this.end = end;
        this.lines = lines;
        this.lineStarts = lineStarts;
        this.left = left;
        this.top = top;
        this.lineHeight = lineHeight;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    /** Offset of the second line, where the page goes when scrolled by one line. */
    public int getSecondLineStart() {
        return lineStarts.size() > 1 ? lineStarts.get(1) : end;
    }

    /** The text of the page, lines joined by '\n'. */
    public String getText() {
        return String.join("\n", lines);
    }

    /** Marks the text [from, to) where it lies on this page (shifted down by y) with markPaint. */
    public void drawMark(Canvas canvas, int y, int from, int to, Paint textPaint, Paint markPaint) {
        float lineTop = top + y;
        for (int i = 0; i < lines.size(); i++) {
            int s = lineStarts.get(i);
            String line = lines.get(i);
            int a = Math.max(from, s);
            int b = Math.min(to, s + line.length());
            if (a < b) {
                canvas.drawRect(left + textPaint.measureText(line, 0, a - s), lineTop,
                        left + textPaint.measureText(line, 0, b - s), lineTop + lineHeight, markPaint);
            }
            lineTop += lineHeight;
        }
    }

    /** Draws the page shifted down by y. */
    public void draw(Canvas canvas, int y, Paint paint) {
        drawAt(canvas, left, top + y, paint);
    }

    /** Draws the lines with their top-left corner at (x, y). */
    public void drawAt(Canvas canvas, int x, int y, Paint paint) {
        float baseline = y - paint.ascent();
        for (String line : lines) {
            canvas.drawText(line, x, baseline, paint);
            baseline += lineHeight;
        }
    }
}
