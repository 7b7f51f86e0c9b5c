package com.baidu.shucheng91.bookread.text.textpanel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.shucheng91.bookread.book.TextReader;
import com.baidu.shucheng91.bookread.text.reader.ReaderCallback;
import com.baidu.shucheng91.bookread.text.textpanel.page.TextPage;
import com.baidu.shucheng91.setting.AppSettings;
import com.baidu.shucheng91.setting.SettingContent;

/** The page view of the text reader: shows one page of the book and turns pages. */
public class TextPanelView extends View {
    /** How many pages of text a back turn goes back at most to find the page before. */
    private static final int PAGES_BACK = 4;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markPaint = new Paint();
    private TextReader reader;
    private ReaderCallback callback;
    /** The activity's side of the page: a back turn goes through it, as the menu's does. */
    private TextPanel panel;
    private TextPage page;
    private int pageStart;
    private boolean busy;
    private int highlightStart = -1;
    private int highlightEnd = -1;
    private float downX;
    /** Where the last line step of a scroll (read mode 1) was taken, and whether the touch has scrolled. */
    private float scrollY;
    private boolean scrolled;

    public TextPanelView(Context context) {
        this(context, null);
    }

    public TextPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyLayoutSettings();
    }

    public void setReader(TextReader reader) {
        this.reader = reader;
        setOffset(0, 0, true, false);
    }

    public void setReaderCallback(ReaderCallback callback) {
        this.callback = callback;
    }

    public void setTextPanel(TextPanel panel) {
        this.panel = panel;
    }

    public boolean isBusy() {
        return busy;
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    /** Shows the page that starts at paragraphOffset + innerOffset. */
    public void setOffset(long paragraphOffset, int innerOffset, boolean relayout, boolean notify) {
        if (reader == null) {
            return;
        }
        long offset = Math.max(0, Math.min(paragraphOffset + innerOffset, reader.getTotalLength()));
        if (offset >= reader.getTotalLength() && offset > 0) {
            offset = previousPageStart((int) offset);
        }
        showPage((int) offset, relayout);
    }

    /** Jumps to the paragraph at the given share (0-1) of the book. */
    public void jumpToPercent(float percent) {
        if (reader == null) {
            return;
        }
        long offset = (long) (Math.max(0f, Math.min(1f, percent)) * reader.getTotalLength());
        setOffset(reader.getParagraphStart(offset), 0, false, true);
    }

    public boolean nextPage() {
        if (page == null || page.getEnd() >= reader.getTotalLength()) {
            if (callback != null) {
                callback.onReachEnd();
            }
            return false;
        }
        showPage(page.getEnd(), false);
        return true;
    }

    public boolean prevPage() {
        if (page == null || pageStart <= 0) {
            if (callback != null) {
                callback.onReachStart();
            }
            return false;
        }
        showPage(previousPageStart(pageStart), false);
        return true;
    }

    /** Moves the text up by one line. */
    public void autoScroll() {
        if (page != null && page.getEnd() < reader.getTotalLength()) {
            showPage(page.getSecondLineStart(), false);
        }
    }

    public void applyTextSize() {
        applyLayoutSettings();
    }

    public void applyLayoutSettings() {
        TextDrawConfig config = TextDraw.drawConfig = TextDrawConfig.load();
        paint.setTextSize(config.textSize);
        paint.setColor(config.textColor);
        paint.setLetterSpacing(config.letterSpacing);
        SettingContent.getInstance().applyFontType(paint);
        markPaint.setColor(0x66FFC107);
    }

    public void resetState() {
        clearSearchHighlight();
    }

    /** Marks the search match [start, end) on the page. */
    public void setSearchHighlight(int start, int end) {
        highlightStart = start;
        highlightEnd = end;
        invalidate();
    }

    public int getSearchHighlightStart() {
        return highlightStart;
    }

    public void clearSearchHighlight() {
        highlightStart = -1;
        highlightEnd = -1;
        invalidate();
    }

    public void clearSearchResult() {
        clearSearchHighlight();
    }

    public long getActualOffset() {
        return pageStart;
    }

    public long getCurrentParagraphOffset() {
        return reader == null ? 0 : reader.getParagraphStart(pageStart);
    }

    /** Offset of the page start inside its paragraph. */
    public int getIndex() {
        return (int) (pageStart - getCurrentParagraphOffset());
    }

    public TextPage getPage() {
        return page;
    }

    private int pageWidth() {
        return getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
    }

    private int pageHeight() {
        return getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
    }

    private TextPage layout(int start) {
        int w = pageWidth();
        int h = pageHeight();
        TextPage p = TextLayoutCache.get(reader, start, w, h);
        if (p == null) {
            p = TextDraw.layoutPage(reader, start, w, h, paint);
            TextLayoutCache.put(reader, p, w, h);
        }
        return p;
    }

    private void showPage(int start, boolean relayout) {
        if (relayout) {
            TextLayoutCache.clear();
            applyLayoutSettings();
        }
        pageStart = start;
        page = layout(start);
        invalidate();
    }

    /**
     * Start of the page before the one at start: pages are laid out from a paragraph start far
     * enough back that the last one beginning before start ends at start, and that one is taken.
     * The walk goes back no further than a few pages of text (PAGES_BACK of the longest page laid
     * out); when no page ends at start by then, the last page that begins before start is taken.
     */
    private int previousPageStart(int start) {
        int from = (int) reader.getParagraphStart(start - 1);
        int longest = 1;
        while (true) {
            int last = from;
            int end = from;
            for (int p = from; p < start; p = end) {
                last = p;
                end = layout(p).getEnd();
                if (end <= p) {
                    break;
                }
                longest = Math.max(longest, end - p);
            }
            if (from == 0 || end == start || start - from >= PAGES_BACK * longest) {
                return last;
            }
            from = (int) reader.getParagraphStart(from - 1);
        }
    }

    /** Read mode 1 (scrolling): the text follows the finger up or down, a line at a time. */
    private void scrollLines(float y) {
        float line = TextDraw.getConfig().textSize + TextDraw.getConfig().lineSpacing;
        for (; scrollY - y >= line && page.getEnd() < reader.getTotalLength(); scrollY -= line) {
            scrolled = true;
            showPage(page.getSecondLineStart(), false);
        }
        for (; y - scrollY >= line && pageStart > 0; scrollY += line) {
            scrolled = true;
            int from = (int) reader.getParagraphStart(pageStart - 1);
            while (layout(from).getSecondLineStart() < pageStart) {
                from = layout(from).getSecondLineStart();
            }
            showPage(from, false);
        }
        panel.refresh();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (reader != null) {
            showPage(pageStart, true);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(TextDraw.getConfig().backgroundColor);
        if (page != null && highlightStart >= 0) {
            page.drawMark(canvas, 0, highlightStart, highlightEnd, paint, markPaint);
        }
        if (page != null) {
            page.draw(canvas, 0, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                scrollY = event.getY();
                scrolled = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (callback != null && Math.abs(event.getX() - downX) > 10) {
                    callback.onTouchMove();
                }
                if (AppSettings.getInstance().getReadMode() == 1) {
                    scrollLines(event.getY());
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (scrolled) {
                    return true;
                }
                float x = event.getX();
                if (x < getWidth() / 3f) {
                    panel.onPrevPage();
                } else if (x > getWidth() * 2 / 3f) {
                    if (callback != null) {
                        callback.onPageTurn(true);
                    }
                } else if (callback != null) {
                    callback.onShowDialog();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
