package com.baidu.shucheng91.bookread.text.textpanel;

import android.graphics.Paint;

import com.baidu.shucheng91.bookread.book.TextReader;
import com.baidu.shucheng91.bookread.text.TextViewerActivity;
import com.baidu.shucheng91.bookread.text.textpanel.page.TextPage;

import java.util.ArrayList;
import java.util.List;

/** Lays out text into pages: lines broken at '\n' and at the page width, as many as the height holds. */
public class TextDraw {
    public static TextDrawConfig drawConfig;
    /** Heights of the info bars above and below the text. */
    public static int topBarHeight;
    public static int bottomBarHeight;

    public static TextDrawConfig getConfig() {
        if (drawConfig == null) {
            drawConfig = TextDrawConfig.load();
        }
        return drawConfig;
    }

    /**
     * The page starting at start, for a view of the given size: inside the margins, a paragraph's first line
     * indented, paragraphs apart by the paragraph distance, the file's empty lines kept (mode 0) or made one
     * (1) or none (2), chapter titles centred, at the left or left out.
     */
    public static TextPage layoutPage(TextReader reader, int start, int width, int height, Paint paint) {
        TextDrawConfig config = getConfig();
        String text = reader.getText();
        int left = config.padding + config.marginLeft;
        int top = config.padding + config.marginTop + topBarHeight;
        float lineWidth = Math.max(config.textSize, width - left - config.padding - config.marginRight);
        float lineHeight = config.textSize + config.lineSpacing;
        float textHeight = height - top - config.padding - config.marginBottom - bottomBarHeight;
        float indent = config.indent * paint.measureText("\u3000");
        List<String> lines = new ArrayList<>();
        List<Integer> starts = new ArrayList<>();
        List<Float> xs = new ArrayList<>();
        List<Float> ys = new ArrayList<>();
        float y = 0;
        int pos = start;
        int paragraphEnd = -1;
        boolean title = false;
        while (pos < text.length()) {
            boolean paragraphStart = pos == 0 || text.charAt(pos - 1) == '\n';
            if (pos > paragraphEnd) {
                // the paragraph's end and whether it is a chapter title, found once for all its lines
                paragraphEnd = text.indexOf('\n', pos);
                paragraphEnd = paragraphEnd < 0 ? text.length() : paragraphEnd;
                title = TextViewerActivity.CHAPTER_HEADING.matcher(
                        text.substring(text.lastIndexOf('\n', pos - 1) + 1, paragraphEnd)).matches();
            }
            if (paragraphStart && (config.emptyLineMode != 0 && paragraphEnd == pos || title && config.chapterTitleMode == 2)) {
                pos = Math.min(text.length(), paragraphEnd + 1);
                continue;
            }
            if (paragraphStart && !lines.isEmpty()) {
                y += (config.paragraphDistance - 1) * lineHeight + (config.emptyLineMode == 1 ? lineHeight : 0);
            }
            if (!lines.isEmpty() && y + config.textSize > textHeight) {
                break;
            }
            float x = paragraphStart && !title ? indent : 0;
            int end = breakLine(text, pos, paragraphEnd, lineWidth - x, paint);
            if (title && config.chapterTitleMode == 0) {
                x = (lineWidth - paint.measureText(text, pos, end)) / 2;
            }
            starts.add(pos);
            lines.add(text.substring(pos, end));
            xs.add(x);
            ys.add(y);
            y += lineHeight;
            pos = end < text.length() && text.charAt(end) == '\n' ? end + 1 : end;
        }
        return new TextPage(start, pos, lines, starts, left, top, lineHeight, xs, ys);
    }

    /**
     * End of the line that starts at pos in the paragraph that ends at end (its '\n' or the text's end):
     * end or the last char that fits the width, measured as the run is drawn (with the letter spacing);
     * at least one char.
     */
    static int breakLine(String text, int pos, int end, float lineWidth, Paint paint) {
        return end == pos ? pos : Math.min(end, pos + Math.max(1, paint.breakText(text, pos, end, true, lineWidth, null)));
    }
}
