/*
 * Drives the text reader activity under Robolectric. Each test writes a book into a JUnit
 * temporary folder, opens it with ReaderMenusTest.open, and checks the shown TextPage, its start
 * and end offsets and the progress label. Pages turn through readSettingsProvider, taps and raw
 * touch events. Settings screens are built as separate activities, and the reader picks up their
 * choices only after resume() calls its onResume. Some tests read the static pages map of
 * TextLayoutCache by reflection to bound how many pages a step laid out or kept. Toasts and
 * dialogs are checked only after the main looper has been idled.
 */
package com.baidu.shucheng91.bookread.text;

import static com.baidu.shucheng.Fixtures.toast;
import static com.baidu.shucheng91.bookread.text.ReaderMenusTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.netprotocol.netreader.LocalServer;
import com.baidu.shucheng.Fixtures;
import com.baidu.shucheng91.R;
import com.baidu.shucheng.setting.SettingSenior;
import com.baidu.shucheng91.bookread.book.TextReader;
import com.baidu.shucheng91.bookread.text.textpanel.TextDraw;
import com.baidu.shucheng91.bookread.text.textpanel.TextDrawConfig;
import com.baidu.shucheng91.bookread.text.textpanel.TextLayoutCache;
import com.baidu.shucheng91.bookread.text.textpanel.page.TextPage;
import com.baidu.shucheng91.favorite.BookMarkAddDiaActivity;
import com.baidu.shucheng91.setting.SettingOther;
import com.baidu.shucheng91.setting.SettingReadUIActivity;
import com.baidu.shucheng91.setting.SettingTypeSet;
import com.baidu.shucheng91.util.DensityUtil;
import com.nd.android.pandareaderlib.util.storage.PathUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TextViewerActivityTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** 200 numbered paragraphs of Chinese text: many pages. */
    private static String novel() {
        StringBuilder sb = new StringBuilder();
        for (int i = 1; i <= 200; i++) {
            // Every paragraph ends in CRLF, which the reader turns into a single newline, as the
            // bom.txt check shows. The number after 第 lets a test tell which paragraph a page
            // begins with; for example, a page near the middle of the 200 paragraphs begins with
            // 第10.
            sb.append("第").append(i).append("段：床前明月光，疑是地上霜。举头望明月，低头思故乡。\r\n");
        }
        return sb.toString();
    }

    /**
     * Writes the text in the given charset into a new file of the temporary folder.
     * TemporaryFolder.newFile throws if the name already exists, so each name can be used only
     * once per test.
     */
    private File book(String name, String text, Charset charset) throws Exception {
        File file = tmp.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(charset));
        }
        return file;
    }

    private static String pageText(TextViewerActivity reader) {
        // The text of the page now shown, with the reader's own newlines.
        return reader.textPanelView.getPage().getText();
    }

    @Test
    public void utf8BookShowsFirstPageAndTurnsPagesBothWays() throws Exception {
        TextViewerActivity reader = open(book("静夜思.txt", novel(), StandardCharsets.UTF_8));
        assertTrue(pageText(reader).startsWith("第1段：床前明月光，疑是地上霜。"));
        assertEquals("0.00%", reader.pageInfoView.getText().toString());

        // On the first page a backward turn doesn't move. It only posts the first-page toast,
        // which appears once the main looper runs.
        reader.readSettingsProvider.onPrevPage();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(reader.getString(R.string.reader_first_page), toast());

        reader.readSettingsProvider.onNextPage();
        // After one forward turn, the actual offset and the start of the shown page agree and are
        // past zero.
        long second = reader.textPanelView.getActualOffset();
        assertTrue(second > 0);
        assertEquals(second, reader.textPanelView.getPage().getStart());
        assertNotEquals("0.00%", reader.pageInfoView.getText().toString());

        // Going forward and then back returns to the same offset, so turns in both directions land
        // on the same page boundaries.
        reader.readSettingsProvider.onNextPage();
        reader.readSettingsProvider.onPrevPage();
        assertEquals(second, reader.textPanelView.getActualOffset());
        reader.readSettingsProvider.onPrevPage();
        assertEquals(0, reader.textPanelView.getActualOffset());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // lines wrap as drawn, so pages begin inside paragraphs
    public void leftTapsFromTheFourthPageShowThePagesOfTheForwardTurns() throws Exception {
        TextViewerActivity reader = open(book("back.txt", novel(), StandardCharsets.UTF_8));
        // starts[0] stays 0 for the first page; starts[1] to starts[3] record where each of three
        // forward turns landed.
        long[] starts = new long[4];
        for (int i = 1; i < 4; i++) {
            reader.readSettingsProvider.onNextPage();
            starts[i] = reader.textPanelView.getActualOffset();
        }
        // Each tap must show exactly the page whose start was recorded and whose end is the next
        // recorded start. For example, the first tap from starts[3] shows the page from starts[2]
        // to starts[3].
        for (int i = 2; i >= 0; i--) {
            ReaderMenusTest.tap(reader, 1f);
            assertEquals(starts[i], reader.textPanelView.getActualOffset());
            assertEquals(starts[i + 1], reader.textPanelView.getPage().getEnd());
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void firstLeftTapAfterBiggerTextGoesBackAFewPagesAndSkipsNoText() throws Exception {
        TextViewerActivity reader = open(book("size.txt", novel() + novel(), StandardCharsets.UTF_8));
        // Jumps to 80% of a 400-paragraph book and turns forward twice, then enlarges the text
        // with increase_size from the settings tab, so the boundaries laid out at the old size no
        // longer apply.
        reader.readSettingsProvider.onProgressChange(0.8f);
        reader.readSettingsProvider.onNextPage();
        reader.readSettingsProvider.onNextPage();
        ReaderMenusTest.click(ReaderMenusTest.tapMiddle(reader), R.id.tab_settings);
        ReaderMenusTest.click(reader.settingsMenu, R.id.increase_size);
        reader.settingsMenu.dismiss();
        // left is the offset after the size change. The next backward page must start before it
        // and still reach it, so no text between is skipped.
        long left = reader.textPanelView.getActualOffset();
        // Reflection reads the static pages map of TextLayoutCache. Its growth during the single
        // tap counts the pages laid out to find the previous page, and the test fails at 30 or
        // more.
        Field cache = TextLayoutCache.class.getDeclaredField("pages");
        cache.setAccessible(true);
        Map<?, ?> pages = (Map<?, ?>) cache.get(null);
        int before = pages.size();

        ReaderMenusTest.tap(reader, 1f);
        assertTrue(reader.textPanelView.getActualOffset() < left);
        assertTrue(reader.textPanelView.getPage().getEnd() >= left);
        assertTrue("pages laid out: " + (pages.size() - before), pages.size() - before < 30);
    }

    @Test
    public void scrollingLineByLineThroughALongBookKeepsNoPageForEachLine() throws Exception {
        // Picks item 1 of the title_button2 list in the senior settings before the book opens.
        // This is the same choice the senior-settings test makes before its scrolling check.
        choose(Robolectric.buildActivity(SettingSenior.class).setup().get(), R.id.title_button2, 1);
        TextViewerActivity reader = open(book("scroll.txt", novel() + novel(), StandardCharsets.UTF_8));
        TextPage page = reader.textPanelView.getPage();
        // line is the height of one line, taken from the tops of the first two lines.
        float line = page.getLineTop(1) - page.getLineTop(0);
        long t = SystemClock.uptimeMillis();
        reader.textPanelView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        // A single move drags the text up by 300.5 line heights, past about 300 lines in one step.
        reader.textPanelView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 300 - 300.5f * line, 0));
        assertTrue(reader.textPanelView.getActualOffset() > 0);
        // Fewer than 300 cached pages after passing about 300 lines shows the cache didn't keep a
        // page for each line.
        Field cache = TextLayoutCache.class.getDeclaredField("pages");
        cache.setAccessible(true);
        Map<?, ?> pages = (Map<?, ?>) cache.get(null);
        assertTrue("pages kept: " + pages.size(), pages.size() < 300);
    }

    @Test
    public void gbkBookShowsChineseAsWritten() throws Exception {
        // The GBK-encoded file must read back as written; the trailing newline doesn't appear in
        // the page text.
        TextViewerActivity reader = open(book("gbk.txt", "第一章 春晓\n春眠不觉晓，处处闻啼鸟。\n", Charset.forName("GBK")));
        assertEquals("第一章 春晓\n春眠不觉晓，处处闻啼鸟。", pageText(reader));
        // The whole text fits on one page, so a forward turn only posts the last-page toast.
        reader.readSettingsProvider.onNextPage();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(reader.getString(R.string.reader_last_page), toast());
    }

    @Test
    public void pagesFollowEachOtherWithoutGapsToTheEndOfTheBook() throws Exception {
        StringBuilder longParagraph = new StringBuilder();
        // The book ends with one 400-character paragraph and no line break, so the last page must
        // still reach the final character.
        for (int i = 0; i < 400; i++) {
            longParagraph.append("长");
        }
        TextViewerActivity reader = open(book("all.txt", novel() + longParagraph, StandardCharsets.UTF_8));
        assertEquals(0, reader.textPanelView.getPage().getStart());
        int end = reader.textPanelView.getPage().getEnd();
        int pages = 1;
        // nextPage() returns false once no page follows. Until then, every page must start where
        // the previous one ended, so no text is skipped or repeated.
        while (reader.textPanelView.nextPage()) {
            assertEquals(end, reader.textPanelView.getPage().getStart());
            end = reader.textPanelView.getPage().getEnd();
            pages++;
        }
        assertTrue(pages > 2);
        // The last end equals the book's total length, so the final page reaches the very end.
        assertEquals(reader.textReader.getTotalLength(), end);
        assertTrue(pageText(reader).endsWith("长长"));
    }

    @Test
    public void charsetComesFromByteOrderMarkElseUtf8ElseGbk() throws Exception {
        // A leading FF FE gives UTF-16LE. Without a mark, UTF-8 bytes of the text give UTF-8, and
        // the GBK bytes of the same text give GBK.
        assertEquals(StandardCharsets.UTF_16LE, TextReader.detectCharset(new byte[]{(byte) 0xFF, (byte) 0xFE, 0x31, 0}));
        assertEquals(StandardCharsets.UTF_8, TextReader.detectCharset("春晓".getBytes(StandardCharsets.UTF_8)));
        assertEquals(Charset.forName("GBK"), TextReader.detectCharset("春晓".getBytes("GBK")));
        // The file begins with the UTF-8 byte order mark. TextReader.open drops the mark and turns
        // both CRLF and a lone CR into LF.
        byte[] bom = {(byte) 0xEF, (byte) 0xBB, (byte) 0xBF};
        File file = tmp.newFile("bom.txt");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bom);
            out.write("春\r\n晓\r".getBytes(StandardCharsets.UTF_8));
        }
        assertEquals("春\n晓\n", TextReader.open(file).getText());
    }

    @Test
    public void progressJumpToHalfLandsMidBook() throws Exception {
        TextViewerActivity reader = open(book("half.txt", novel(), StandardCharsets.UTF_8));
        // onProgressChange takes a fraction from 0 to 1, while getReadProgress reports a percent,
        // so 0.5f must come back above 45 and at most 50.
        reader.readSettingsProvider.onProgressChange(0.5f);
        float progress = reader.readSettingsProvider.getReadProgress();
        assertTrue("progress " + progress, progress > 45f && progress <= 50f);
        assertTrue(pageText(reader), pageText(reader).startsWith("第10"));
    }

    @Test
    public void leavingSavesThePlaceAndReopeningRestoresIt() throws Exception {
        // The second open uses the same file and must come back at the offset and text saved when
        // back was pressed.
        File file = book("place.txt", novel(), StandardCharsets.UTF_8);
        TextViewerActivity reader = open(file);
        reader.readSettingsProvider.onNextPage();
        reader.readSettingsProvider.onNextPage();
        long place = reader.textPanelView.getActualOffset();
        String text = pageText(reader);
        reader.onBackPressed();
        assertTrue(reader.isFinishing());

        TextViewerActivity again = open(file);
        assertEquals(place, again.textPanelView.getActualOffset());
        assertEquals(text, pageText(again));
    }

    @Test
    public void bookmarkIsAddedFoundAndDeleted() throws Exception {
        File file = book("mark.txt", novel(), StandardCharsets.UTF_8);
        TextViewerActivity reader = open(file);
        reader.readSettingsProvider.onNextPage();
        long offset = reader.textPanelView.getActualOffset();

        // addBookmark starts BookMarkAddDiaActivity for a result. Its default summary is the
        // opening of the page with newlines replaced by spaces.
        reader.addBookmark();
        Intent ask = shadowOf(reader).getNextStartedActivityForResult().intent;
        assertEquals(BookMarkAddDiaActivity.class.getName(), ask.getComponent().getClassName());
        String summary = ask.getStringExtra("defaultSummary");
        assertTrue(summary, pageText(reader).replace('\n', ' ').startsWith(summary));

        // Returning RESULT_OK with the summary stores the mark. hasFavorite matches it at its
        // offset but not at offset 0.
        shadowOf(reader).receiveResult(ask, Activity.RESULT_OK, new Intent().putExtra("summary", summary));
        assertTrue(reader.hasFavorite(file.getAbsolutePath(), offset, 0));
        assertFalse(reader.hasFavorite(file.getAbsolutePath(), 0, 0));

        // removeFavorite is given the path, summary and offset the mark was saved with, and
        // returns true when it removes it.
        assertTrue(reader.removeFavorite(file.getAbsolutePath(), 0, summary, offset, (int) offset, 0));
        assertFalse(reader.hasFavorite(file.getAbsolutePath(), offset, 0));
    }

    @Test
    public void missingFileShowsToastAndFinishes() throws Exception {
        // The path names a file that was never written.
        Intent intent = new Intent().putExtra("absolutePath", new File(tmp.getRoot(), "gone.txt").getAbsolutePath());
        ActivityController<TextViewerActivity> controller = Robolectric.buildActivity(TextViewerActivity.class,
                intent.setClassName("com.baidu.shucheng", TextViewerActivity.class.getName())).setup();
        // Idling lets the reader finish and post the open_book_fail toast.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().isFinishing());
        assertEquals(controller.get().getString(R.string.open_book_fail), toast());
    }

    @Test
    public void cacheClearFromTheSettingsKeepsTheOpenBooksCatalogue() throws Exception {
        TextViewerActivity reader = open(book("open.txt", novel(), StandardCharsets.UTF_8));
        // The catalogue file carries the open book's name; the temp file is ordinary cache.
        // Clearing must delete only the temp file and leave the reader's content ready.
        File root = new File(PathUtils.getRootDir());
        File catalogue = Fixtures.write(new File(root, "catalog/open.xml"), "<catalog/>");
        File temp = Fixtures.write(new File(root, "temp/x.tmp"), "x");

        SettingOther settings = Robolectric.buildActivity(SettingOther.class).setup().get();
        settings.findViewById(R.id.layout_clear_cache).performClick();
        Dialog clear = ShadowDialog.getLatestDialog();
        clear.findViewById(R.id.cache_clear_dialog_start).performClick();
        // Waits until the clear dialog is gone before checking the files.
        LocalServer.waitFor(() -> !clear.isShowing());
        assertFalse(temp.exists());
        assertTrue(catalogue.exists());
        assertTrue(reader.contentReady);
    }

    /** Back in the reader from a settings screen: it resumes. */
    private static void resume(TextViewerActivity reader) {
        // Calls onResume directly, as when returning from a settings screen; idling then runs
        // whatever the reader posted while resuming.
        reader.onResume();
        ReaderMenusTest.idle(0);
    }

    @Test
    public void typesettingScreenIndentParagraphDistanceAndMarginsShapeThePages() throws Exception {
        TextViewerActivity reader = open(ReaderMenusTest.book(tmp));
        TextPage page = reader.textPanelView.getPage();
        assertTrue(page.getLineLeft(1) > page.getLineLeft(2) - 1 && page.getLineLeft(1) > TextDraw.getConfig().padding);

        // Picks item 0 of scale_indent, item 2 of scale_paragrah_distance and item 2 of
        // scale_empty, and sets the left padding bar to 40.
        SettingTypeSet typeset = Robolectric.buildActivity(SettingTypeSet.class).setup().get();
        ((ViewGroup) typeset.findViewById(R.id.scale_indent)).getChildAt(0).performClick();
        ((ViewGroup) typeset.findViewById(R.id.scale_paragrah_distance)).getChildAt(2).performClick();
        ((ViewGroup) typeset.findViewById(R.id.scale_empty)).getChildAt(2).performClick();
        ((SeekBar) typeset.findViewById(R.id.seekbar_padding_left)).setProgress(40);
        resume(reader);
        page = reader.textPanelView.getPage();
        TextDrawConfig config = TextDraw.getConfig();
        assertEquals(config.padding + DensityUtil.dipToPx(40), page.getLineLeft(1), 0.01f);
        assertEquals(2 * (config.textSize + config.lineSpacing), page.getLineTop(2) - page.getLineTop(1), 0.01f);
        // no empty lines between paragraphs
        assertEquals("春眠不觉晓\n处处闻啼鸟", pageText(open(book("empty.txt", "春眠不觉晓\n\n\n处处闻啼鸟", StandardCharsets.UTF_8))));
    }

    @Test
    public void displayScreenShowsTheChapterBarAndHidesTheBanner() throws Exception {
        TextViewerActivity reader = open(ReaderMenusTest.book(tmp));
        // The chapter bar starts hidden.
        assertEquals(View.GONE, reader.findViewById(R.id.reader_chapter).getVisibility());

        SettingReadUIActivity display = Robolectric.buildActivity(SettingReadUIActivity.class).setup().get();
        // After the three option switches are flipped and the reader resumes, the bar shows the
        // chapter title and the banner is hidden.
        display.findViewById(R.id.option_a_switch).performClick();
        display.findViewById(R.id.option_b_switch).performClick();
        display.findViewById(R.id.option_c_switch).performClick();
        resume(reader);
        TextView chapter = reader.findViewById(R.id.reader_chapter);
        assertEquals(View.VISIBLE, chapter.getVisibility());
        assertEquals("第1章 月夜", chapter.getText().toString());
        assertEquals(View.GONE, reader.findViewById(R.id.reader_banner).getVisibility());
        // jumpChapter(1) moves to the next chapter, and the bar shows its title after idling.
        reader.jumpChapter(1);
        ReaderMenusTest.idle(0);
        assertEquals("第2章 月夜", chapter.getText().toString());
    }

    @Test
    public void seniorScreenTitlesReadModeVolumeKeysAndBrightnessActInTheReader() throws Exception {
        TextViewerActivity reader = open(ReaderMenusTest.book(tmp));
        assertTrue(pageText(reader).startsWith("第1章 月夜"));

        SettingSenior senior = Robolectric.buildActivity(SettingSenior.class).setup().get();
        // Chooses item 2 of title_button and item 1 of title_button2, then clicks light1 and
        // button1 in the dialog that title_button1 opens.
        choose(senior, R.id.title_button, 2);
        choose(senior, R.id.title_button2, 1);
        senior.findViewById(R.id.title_button1).performClick();
        Dialog options = ShadowDialog.getLatestDialog();
        options.findViewById(R.id.light1).performClick();
        options.findViewById(R.id.button1).performClick();
        ReaderMenusTest.idle(0);
        resume(reader);
        // After resume, the page starts at 第1-1段 instead of the chapter title, and the window
        // keeps the screen on.
        assertTrue(pageText(reader), pageText(reader).startsWith("第1-1段"));
        assertTrue((reader.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

        // scrolling: the text follows a drag up by two lines
        TextPage page = reader.textPanelView.getPage();
        float line = page.getLineTop(1) - page.getLineTop(0);
        long t = SystemClock.uptimeMillis();
        // A drag up by 2.5 line heights followed by release must move the text so the page starts
        // at 第1-3段.
        reader.textPanelView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        reader.textPanelView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 300 - 2.5f * line, 0));
        reader.textPanelView.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, 300 - 2.5f * line, 0));
        assertTrue(pageText(reader), pageText(reader).startsWith("第1-3段"));
        assertNotEquals("0.00%", reader.pageInfoView.getText().toString());

        // the volume keys turn pages
        int end = reader.textPanelView.getPage().getEnd();
        // Volume-down turns forward one page: the new offset equals the end of the page shown
        // before.
        reader.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(end, reader.textPanelView.getActualOffset());
    }

    private static void choose(SettingSenior senior, int row, int item) {
        // Clicks a settings row, finds the ListView in the dialog it opens and clicks the given
        // item. Idling then lets the choice take effect before the caller goes on.
        senior.findViewById(row).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        shadowOf((ListView) Fixtures.find(d.getWindow().getDecorView(), ListView.class::isInstance)).performItemClick(item);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
