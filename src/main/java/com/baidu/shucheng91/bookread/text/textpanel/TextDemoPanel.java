package com.baidu.shucheng91.bookread.text.textpanel;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.BatteryManager;
import android.util.TypedValue;
import android.view.View;

import com.baidu.shucheng.setting.background.ReaderBackgroundManager;
import com.baidu.shucheng91.setting.AppSettings;
import com.baidu.shucheng91.util.DensityUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A sample page laid out with the typesetting values: indent, empty lines and spacing between
 * paragraphs, text size, line spacing and (when drawn) the page margins.
 */
public class TextDemoPanel extends View {
    /** What the empty-line mode puts between two paragraphs: 0 the file's blank lines (two), 1 one, 2 none. */
    private static final int[] EMPTY_LINES = {2, 1, 0};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int drawMode;
    private boolean drawPadding;
    private int indentChar;
    private int emptyLineMode;
    private float paragraphSpacing = 1f;
    private String[] paragraphs = new String[0];
    private int marginLeft;
    private int marginTop;
    private int marginRight;
    private int marginBottom;

    private int lineSpacingTenths = -1;

    public TextDemoPanel(Context context) {
        super(context);
    }

    public TextDemoPanel(Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

    /** Lays the sample out again; with no paragraphs given it shows the two sample paragraphs. */
    public void layoutText() {
        if (paragraphs.length == 0) {
            setParagraphData(getResources().getString(com.baidu.shucheng.R.string.demo_paragraph_1),
                    getResources().getString(com.baidu.shucheng.R.string.demo_paragraph_2));
        }
        requestLayout();
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public int getColor() {
        return paint.getColor();
    }

    /** Line spacing in tenths of the text size (as SettingContent.getLineSpacing keeps it). */
    public void setV_spacing(int tenths) {
        lineSpacingTenths = tenths;
    }

    /** Space between characters in steps of 5% of the text size (SettingContent.getFontSpacing). */
    public void setH_spacing(int steps) {
        paint.setLetterSpacing(steps * 0.05f);
    }

    public void setBold(boolean bold) {
        paint.setFakeBoldText(bold);
    }

    public void setItalic(boolean italic) {
        paint.setTextSkewX(italic ? -0.25f : 0f);
    }

    public void setUnderline(boolean underline) {
        paint.setUnderlineText(underline);
    }

    public void releaseBackground() {
        setBackground(null);
    }

    /** 1 a page turned sideways (margins may be drawn), 17 a page scrolled up and down. */
    public void setDrawMode(int drawMode) {
        this.drawMode = drawMode;
    }

    /** Takes the reader's settings: text colour, size and spacing, indent and empty-line mode. */
    public void init() {
        onContentChanged();
        AppSettings settings = AppSettings.getInstance();
        setTextsize(settings.getTextSize());
        indentChar = settings.getFirstLineIndent();
        emptyLineMode = settings.getEmptyLineMode();
        paragraphSpacing = settings.getParagraphDistance();
        applyPadding();
    }

    public void onContentChanged() {
        paint.setColor(ReaderBackgroundManager.getTextColor(AppSettings.getInstance().isNightMode()));
    }

    public void setDrawPaddingEnable(boolean enable) {
        drawPadding = enable;
    }

    /** Takes the page margins set in AppSettings (dp); they are drawn only while enabled. */
    public void applyPadding() {
        AppSettings settings = AppSettings.getInstance();
        marginLeft = DensityUtil.dipToPx(settings.getLeftPadding());
        marginTop = DensityUtil.dipToPx(settings.getTopPadding());
        marginRight = DensityUtil.dipToPx(settings.getRightPadding());
        marginBottom = DensityUtil.dipToPx(settings.getBottomPadding());
    }

    /** size in sp. */
    public void setTextsize(int size) {
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                getResources().getDisplayMetrics()));
    }

    public void setParagraphData(String... paragraphs) {
        this.paragraphs = paragraphs;
    }

    public void setIndentChar(int chars) {
        indentChar = chars;
    }

    public void setEmptyLineMode(int mode) {
        emptyLineMode = mode;
    }

    public void setParagraphSpacing(float spacing) {
        paragraphSpacing = spacing;
    }

    public int getDrawMode() {
        return drawMode;
    }

    /** The left, top, right and bottom margins drawn now, in pixels. */
    public int[] getMargins() {
        return drawPadding ? new int[] {marginLeft, marginTop, marginRight, marginBottom} : new int[4];
    }

    /**
     * The lines of the sample as drawn for this width: an empty string is an empty line, null the
     * extra space between paragraphs.
     */
    public List<String> layoutLines(int width) {
        List<String> lines = new ArrayList<>();
        StringBuilder indent = new StringBuilder();
        for (int i = 0; i < indentChar; i++) {
            indent.append('\u3000');
        }
        float lineWidth = Math.max(paint.getTextSize(), width);
        for (int p = 0; p < paragraphs.length; p++) {
            if (p > 0) {
                for (int i = 0; i < EMPTY_LINES[emptyLineMode >= 0 && emptyLineMode < 3 ? emptyLineMode : 0]; i++) {
                    lines.add("");
                }
                if (paragraphSpacing > 1f) {
                    lines.add(null);
                }
            }
            String text = indent + paragraphs[p];
            int pos = 0;
            while (pos < text.length()) {
                int end = pos + Math.max(1, paint.breakText(text, pos, text.length(), true, lineWidth, null));
                lines.add(text.substring(pos, end));
                pos = end;
            }
        }
        return lines;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float lineHeight = paint.getTextSize() + (lineSpacingTenths >= 0
                ? paint.getTextSize() * lineSpacingTenths / 10f : TextDrawConfig.load().lineSpacing);
        int[] margins = getMargins();
        float x = getPaddingLeft() + margins[0];
        float y = getPaddingTop() + margins[1] - paint.ascent();
        float bottom = getHeight() - getPaddingBottom() - margins[3];
        for (String line : layoutLines(getWidth() - (int) x - getPaddingRight() - margins[2])) {
            if (y > bottom) {
                break;
            }
            if (line == null) {
                y += (paragraphSpacing - 1f) * lineHeight;
                continue;
            }
            canvas.drawText(line, x, y, paint);
            y += lineHeight;
        }
    }

    /** Shows the time and the battery level in the banner. */
    public static void refreshBanner(StateBannerView banner) {
        if (banner == null) {
            return;
        }
        Intent battery = banner.getContext().getApplicationContext()
                .registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = -1;
        if (battery != null) {
            int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            int raw = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            level = raw >= 0 && scale > 0 ? raw * 100 / scale : -1;
        }
        banner.setState(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date()), level);
    }
}
