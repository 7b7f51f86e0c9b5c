package com.baidu.shucheng91.bookread.text.textpanel.page;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.List;

/**
 * One laid-out page: its lines and the text offsets it covers, [start, end); each line sits at its own
 * place (indent, centred title, space between paragraphs) from the page's text corner.
 */
public class TextPage {
    private final int start;
    private final int end;
    private final List<String> lines;
    private final List<Integer> lineStarts;
    private final int left;
    private final int top;
    private final float lineHeight;
    private final List<Float> lineXs;
    private final List<Float> lineYs;

    public TextPage(int start, int end, List<String> lines, List<Integer> lineStarts, int left, int top,
                    float lineHeight, List<Float> lineXs, List<Float> lineYs) {
        this.start = start;
        this.end = end;
        this.lines = lines;
        this.lineStarts = lineStarts;
        this.left = left;
        this.top = top;
        this.lineHeight = lineHeight;
        this.lineXs = lineXs;
        this.lineYs = lineYs;
    }

    /** Where line i starts, from the left of the view. */
    public float getLineLeft(int i) {
        return left + lineXs.get(i);
    }

    /** Where line i's top is, from the top of the view. */
    public float getLineTop(int i) {
        return top + lineYs.get(i);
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
        for (int i = 0; i < lines.size(); i++) {
            int s = lineStarts.get(i);
            String line = lines.get(i);
            int a = Math.max(from, s);
            int b = Math.min(to, s + line.length());
            float lineTop = getLineTop(i) + y;
            if (a < b) {
                canvas.drawRect(getLineLeft(i) + textPaint.measureText(line, 0, a - s), lineTop,
                        getLineLeft(i) + textPaint.measureText(line, 0, b - s), lineTop + lineHeight, markPaint);
            }
        }
    }

    /** Draws the page shifted down by y. */
    public void draw(Canvas canvas, int y, Paint paint) {
        drawAt(canvas, left, top + y, paint);
    }

    /** Draws the lines with their top-left corner at (x, y). */
    public void drawAt(Canvas canvas, int x, int y, Paint paint) {
        for (int i = 0; i < lines.size(); i++) {
            canvas.drawText(lines.get(i), x + lineXs.get(i), y + lineYs.get(i) - paint.ascent(), paint);
        }
    }
}
