package com.baidu.shucheng91.bookread.text.textpanel;

import android.graphics.Paint;

import com.baidu.shucheng91.bookread.book.TextReader;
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

    /** The page starting at start, for a view of the given size. */
    public static TextPage layoutPage(TextReader reader, int start, int width, int height, Paint paint) {
        TextDrawConfig config = getConfig();
        String text = reader.getText();
        float lineWidth = Math.max(config.textSize, width - 2 * config.padding);
        float lineHeight = config.textSize + config.lineSpacing;
        int maxLines = Math.max(1, (int) ((height - topBarHeight - bottomBarHeight - 2 * config.padding
                + config.lineSpacing) / lineHeight));
        List<String> lines = new ArrayList<>();
        List<Integer> starts = new ArrayList<>();
        int pos = start;
        while (lines.size() < maxLines && pos < text.length()) {
            int end = breakLine(text, pos, lineWidth, paint);
            starts.add(pos);
            lines.add(text.substring(pos, end));
            pos = end < text.length() && text.charAt(end) == '\n' ? end + 1 : end;
        }
        return new TextPage(start, pos, lines, starts, config.padding, config.padding + topBarHeight, lineHeight);
    }

    /**
     * End of the line that starts at pos: the next '\n' or the last char that fits the width, measured
     * as the run is drawn (with the letter spacing); at least one char.
     */
    static int breakLine(String text, int pos, float lineWidth, Paint paint) {
        int end = text.indexOf('\n', pos);
        end = end < 0 ? text.length() : end;
        return end == pos ? pos : Math.min(end, pos + Math.max(1, paint.breakText(text, pos, end, true, lineWidth, null)));
    }
}
