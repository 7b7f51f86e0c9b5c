/*
 * Drives the text reader's menus with real taps on a five-chapter book. start and open go through
 * FileBrowserHelper as the shelf does, then poll contentReady. tap sends a down and an up event to
 * textPanelView and advances the main looper 300 ms, so the menu or page turn it causes has
 * settled. A middle tap opens ReadProgressMenu, and its tabs open the brightness, settings and
 * book menus. Assertions read shared state in AppSettings, TextDraw.getConfig(), SettingContent
 * and BookSubscribeManager, so a setting changed in one reader is seen by the next reader opened
 * in the same test. book, open, start and idle are package-visible and also used by
 * ReaderHistoryBooksTest.
 */
package com.baidu.shucheng91.bookread.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.netprotocol.netreader.LocalServer;
import com.baidu.shucheng.Fixtures;
import com.baidu.shucheng.setting.SettingSenior;
import com.baidu.shucheng.setting.background.ReaderBackground;
import com.baidu.shucheng.setting.popupmenu.BrightnessPopupMenu;
import com.baidu.shucheng.setting.popupmenu.ColorPickerMenu;
import com.baidu.shucheng.setting.popupmenu.ColorPickerPopup;
import com.baidu.shucheng.setting.popupmenu.ColorPickerView;
import com.baidu.shucheng.setting.popupmenu.ReadProgressMenu;
import com.baidu.shucheng.setting.popupmenu.ReaderSettingsPopupMenu;
import com.baidu.shucheng.setting.style.ColorStyle;
import com.baidu.shucheng.ui.account.AccountManager;
import com.baidu.shucheng91.R;
import com.baidu.shucheng91.bookread.text.textpanel.TextDraw;
import com.baidu.shucheng91.bookread.text.textpanel.TextDrawConfig;
import com.baidu.shucheng91.browser.filebrowser.FileBrowserHelper;
import com.baidu.shucheng91.push.BookSubscribeManager;
import com.baidu.shucheng91.setting.AppSettings;
import com.baidu.shucheng91.setting.SettingContent;
import com.baidu.shucheng91.setting.SettingOther;
import com.baidu.shucheng91.setting.color.TypefaceActivity;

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
import java.time.Duration;

/** The reader's menus, each used on a book open in the reader. */
@RunWith(RobolectricTestRunner.class)
public class ReaderMenusTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Five chapters, each a heading line followed by 40 numbered paragraphs. Tests recognise a
     * chapter by its heading at the start of a page.
     */
    static File book(TemporaryFolder tmp) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (int c = 1; c <= 5; c++) {
            sb.append("第").append(c).append("章 月夜\n");
            for (int i = 1; i <= 40; i++) {
                sb.append("第").append(c).append('-').append(i).append("段：床前明月光，疑是地上霜。举头望明月，低头思故乡。\n");
            }
        }
        return Fixtures.write(tmp.newFile("novel.txt"), sb.toString());
    }

    /** Opens the book as the shelf and file browser do, and waits until it is shown. */
    static TextViewerActivity open(File file) throws Exception {
        return start(file).get();
    }

    /** As open, with the controller that runs the reader's life. */
    static ActivityController<TextViewerActivity> start(File file) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FileBrowserHelper.create(host).openFile(file);
        Intent intent = shadowOf(host).getNextStartedActivity();
        // setup runs the reader through create, start and resume, but the book's text is still
        // loading afterwards, hence the poll below.
        ActivityController<TextViewerActivity> controller = Robolectric.buildActivity(TextViewerActivity.class, intent).setup();
        TextViewerActivity reader = controller.get();
        // Up to 300 rounds of idling plus a 10 ms sleep, about 3 s. The final idle runs tasks
        // posted as the content became ready.
        for (int i = 0; i < 300 && !reader.contentReady; i++) {
            idle(0);
            Thread.sleep(10);
        }
        idle(0);
        return controller;
    }

    static void idle(long ms) {
        // idleFor moves the main looper's clock forward by ms and runs every task due by then, so
        // 0 runs only tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** A tap on the middle of the page, as the reader gets it. */
    static ReadProgressMenu tapMiddle(TextViewerActivity reader) {
        // The cast fails unless the tap at the centre opened the progress menu.
        tap(reader, reader.textPanelView.getWidth() / 2f);
        return (ReadProgressMenu) ShadowDialog.getLatestDialog();
    }

    /** A tap on the page at x, half way down. */
    static void tap(TextViewerActivity reader, float x) {
        float y = reader.textPanelView.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        reader.textPanelView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Releasing 50 ms after the press, at the same point, makes a short tap rather than a
        // drag.
        reader.textPanelView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // 300 ms lets delayed handling of the tap finish before the caller looks.
        idle(300);
    }

    static void click(Dialog menu, int id) {
        menu.findViewById(id).performClick();
        idle(300);
    }

    @Test
    public void menuPanelSliderJumpsToThePageAndBackHides() throws Exception {
        TextViewerActivity reader = open(book(tmp));
        ReadProgressMenu menu = tapMiddle(reader);
        assertTrue(menu.isShowing());

        SeekBar slider = (SeekBar) menu.findViewById(R.id.read_progress_seekbar);
        // The slider runs from 0 to pageCount - 1, so its progress is a 0-based page index.
        assertEquals(reader.getPageCount() - 1, slider.getMax());
        slider.setProgress(10);
        // The jump happens when tracking stops, so the listener's stop call is made by hand after
        // setProgress.
        shadowOf(slider).getOnSeekBarChangeListener().onStopTrackingTouch(slider);
        assertEquals(10, reader.getCurrentPage());
        // After the jump the reader's offset is the first character of the shown page.
        assertEquals(reader.textPanelView.getPage().getStart(), reader.textPanelView.getActualOffset());
        // The label is 1-based: progress 10 is shown as "11/" plus the page count.
        assertEquals("11/" + reader.getPageCount(),
                ((TextView) menu.findViewById(R.id.read_progress_page)).getText().toString());

        click(menu, R.id.read_progress_confirm);
        // Confirm returns to the page read before the slider moved, page 0 here.
        assertEquals(0, reader.getCurrentPage());
        click(menu, R.id.next_chapter);
        // From the first page, next chapter lands on a page starting with chapter 2's heading.
        assertTrue(reader.textPanelView.getPage().getText().startsWith("第2章 月夜"));

        menu.onBackPressed();
        idle(300);
        assertFalse(menu.isShowing());
    }

    @Test
    public void nextChapterTappedWhileAChapterLoadsJumpsOnceItIsLoaded() throws Exception {
        TextViewerActivity reader = open(book(tmp));
        ReadProgressMenu menu = tapMiddle(reader);
        // onLoadStart marks a chapter load as running. A next-chapter tap must wait through it and
        // jump only after onLoadEnd.
        ReadStateListener load = new ReadStateListener(reader);
        load.onLoadStart();
        click(menu, R.id.next_chapter);
        idle(1000);
        load.onLoadEnd();
        idle(1000);
        assertTrue(reader.textPanelView.getPage().getText().startsWith("第2章 月夜"));
    }

    @Test
    public void brightnessIsAppliedToTheWindowAndKept() throws Exception {
        File file = book(tmp);
        TextViewerActivity reader = open(file);
        ReadProgressMenu menu = tapMiddle(reader);
        click(menu, R.id.real_night_mode_textview);
        BrightnessPopupMenu brightness = reader.brightnessMenu;
        assertTrue(brightness.isShowing());

        click(brightness, R.id.manual_adjust);
        // Manual adjustment turns automatic brightness off in AppSettings.
        assertFalse(AppSettings.getInstance().isAutoBrightness());
        int before = AppSettings.getInstance().getBrightness();
        click(brightness, R.id.brightness_maximize);
        // One maximize click raises the stored brightness by 10.
        assertEquals(before + 10, AppSettings.getInstance().getBrightness());
        // The window gets stored brightness / 255. For example, a stored 100 becomes 110, giving
        // about 0.431.
        assertEquals((before + 10) / 255f, reader.getWindow().getAttributes().screenBrightness, 0.001f);

        reader.onBackPressed();
        TextViewerActivity again = open(file);
        // A new reader applies the stored brightness to its own window.
        assertEquals((before + 10) / 255f, again.getWindow().getAttributes().screenBrightness, 0.001f);

        // restore defaults (SettingSenior) tells the brightness menu
        SettingSenior senior = Robolectric.buildActivity(SettingSenior.class).setup().get();
        senior.findViewById(R.id.restore_default).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        // The reset reaches the menu asynchronously, so waitFor polls until the auto button is
        // selected.
        LocalServer.waitFor(() -> brightness.findViewById(R.id.auto_adjust).isSelected());
        assertTrue(brightness.findViewById(R.id.auto_adjust).isSelected());
        // With automatic brightness the manual bar is disabled.
        assertFalse(brightness.findViewById(R.id.brightness_bar).isEnabled());
    }

    @Test
    public void brightnessMenuOfAClosedReaderIgnoresALaterReset() throws Exception {
        ActivityController<TextViewerActivity> controller = start(book(tmp));
        TextViewerActivity reader = controller.get();
        click(tapMiddle(reader), R.id.real_night_mode_textview);
        BrightnessPopupMenu brightness = reader.brightnessMenu;
        click(brightness, R.id.manual_adjust);
        brightness.dismiss();
        idle(300);
        // The reader is fully destroyed while the test still holds its brightness menu. The reset
        // that follows must leave that menu untouched.
        controller.pause().stop().destroy();

        SettingSenior senior = Robolectric.buildActivity(SettingSenior.class).setup().get();
        senior.findViewById(R.id.restore_default).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        // The wait is for the reset to take effect in AppSettings. The extra idle gives any
        // delayed notice a chance to arrive before checking that the menu stayed unchanged.
        LocalServer.waitFor(() -> AppSettings.getInstance().isAutoBrightness());
        idle(300);
        assertFalse(brightness.findViewById(R.id.auto_adjust).isSelected());
    }

    @Test
    public void biggerTextAndASwatchAreAppliedToThePage() throws Exception {
        TextViewerActivity reader = open(book(tmp));
        int pageEnd = reader.textPanelView.getPage().getEnd();
        float size = TextDraw.getConfig().textSize;
        ReadProgressMenu menu = tapMiddle(reader);
        click(menu, R.id.tab_settings);
        ReaderSettingsPopupMenu settings = reader.settingsMenu;
        assertTrue(settings.isShowing());

        click(settings, R.id.increase_size);
        click(settings, R.id.increase_size);
        // After two increase clicks the stored text size is 20, and the drawing config's size has
        // grown.
        assertEquals(20, AppSettings.getInstance().getTextSize());
        assertTrue(TextDraw.getConfig().textSize > size);
        // Larger text fits fewer characters, so the first page ends earlier than before.
        assertTrue(reader.textPanelView.getPage().getEnd() < pageEnd);

        ViewGroup swatches = (ViewGroup) settings.findViewById(R.id.color_group);
        // Swatch child 1 matches DAY_BACKGROUNDS[1] and sets both the background and the text
        // colour.
        swatches.getChildAt(1).performClick();
        assertEquals(ReaderBackground.DAY_BACKGROUNDS[1].getColor(), TextDraw.getConfig().backgroundColor);
        assertEquals(ReaderBackground.DAY_BACKGROUNDS[1].getTextColor(), TextDraw.getConfig().textColor);
    }

    @Test
    public void moreColourMoreSpacingAndFontType() throws Exception {
        TextViewerActivity reader = open(book(tmp));
        click(tapMiddle(reader), R.id.tab_settings);
        ReaderSettingsPopupMenu settings = reader.settingsMenu;
        click(settings, R.id.more_color);
        ColorPickerMenu colors = (ColorPickerMenu) ShadowDialog.getLatestDialog();
        ViewGroup row = (ViewGroup) colors.findViewById(R.id.markup_color_row);
        row.getChildAt(1).performClick();
        // The row's children follow DAY_COLOR_PRESETS. The child at index length, just after the
        // presets, is long-pressed below to open the custom picker.
        assertEquals(ColorStyle.DAY_COLOR_PRESETS[1].getTextColor(), TextDraw.getConfig().textColor);

        row.getChildAt(ColorStyle.DAY_COLOR_PRESETS.length).performLongClick();
        idle(300);
        ColorPickerPopup popup = (ColorPickerPopup) ShadowDialog.getLatestDialog();
        ColorPickerView picker = (ColorPickerView) popup.findViewById(R.id.color_picker_view);
        long t = SystemClock.uptimeMillis();
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN,
                picker.getWidth() / 3f, picker.getHeight() / 4f, 0));
        // Selection x is the hue in degrees, so a touch one third of the way across gives 120 of
        // 360.
        assertEquals(120f, picker.getSelection().x, 0.5f);
        int picked = Color.HSVToColor(new float[]{picker.getSelection().x, picker.getSelection().y, 1f});
        // The press alone applies the colour built from the selection's hue and saturation at full
        // value.
        assertEquals(picked, TextDraw.getConfig().textColor);

        click(settings, R.id.more_spacing);
        SeekBar line = (SeekBar) ShadowDialog.getLatestDialog().findViewById(R.id.seekBar_line);
        int pageEnd = reader.textPanelView.getPage().getEnd();
        // A changed progress reaches the listener directly. Line spacing is stored as 90 and the
        // page ends earlier.
        line.setProgress(90);
        assertEquals(90, AppSettings.getInstance().getLineSpacing());
        assertTrue(reader.textPanelView.getPage().getEnd() < pageEnd);

        settings.findViewById(R.id.font_button).performClick();
        Intent font = shadowOf(reader).getNextStartedActivity();
        TypefaceActivity typeface = Robolectric.buildActivity(TypefaceActivity.class, font).setup().get();
        typeface.findViewById(R.id.typeface_bold).performClick();
        // Choosing bold in the typeface screen stores a bold style in SettingContent.
        assertNotNull(SettingContent.getInstance().getBoldStyle());
    }

    @Test
    public void nightModeColoursAreKeptAfterReopening() throws Exception {
        File file = book(tmp);
        TextViewerActivity reader = open(file);
        int dayBackground = TextDraw.getConfig().backgroundColor;
        click(tapMiddle(reader), R.id.ivNightSwitch);
        assertTrue(AppSettings.getInstance().isNightMode());
        // Night mode switches the page to the first night background.
        assertEquals(ReaderBackground.NIGHT_BACKGROUNDS[0].getColor(), TextDraw.getConfig().backgroundColor);

        reader.onBackPressed();
        open(file);
        // The new reader shows the night background again because night mode is kept in
        // AppSettings.
        assertEquals(ReaderBackground.NIGHT_BACKGROUNDS[0].getColor(), TextDraw.getConfig().backgroundColor);
        assertNotEquals(dayBackground, TextDraw.getConfig().backgroundColor);
    }

    @Test
    public void nightModeSwitchedInTheReaderShadesTheSettingsScreens() throws Exception {
        TextViewerActivity reader = open(book(tmp));
        click(tapMiddle(reader), R.id.ivNightSwitch);
        // ndaction:setting's screen, opened at night, takes the night skin
        ActivityController<SettingOther> settings = Robolectric.buildActivity(SettingOther.class).setup();
        FrameLayout decor = (FrameLayout) settings.get().getWindow().getDecorView();
        // The night skin is a ColorDrawable foreground on the window's decor view with alpha above
        // 0.
        assertTrue(((ColorDrawable) decor.getForeground()).getAlpha() > 0);

        // back in the reader, day again; the settings screen shown again takes the day skin
        settings.pause();
        idle(1000); // quicker taps on the same button are ignored
        click(tapMiddle(reader), R.id.ivNightSwitch);
        assertFalse(AppSettings.getInstance().isNightMode());
        // On resume in day mode the screen drops the foreground altogether.
        settings.resume();
        assertNull(decor.getForeground());
    }

    @Test
    public void bookMenuChapterTapJumpsAndFavouriteIsKept() throws Exception {
        // The account is marked logged in before the book menu is opened.
        AccountManager.getInstance().setLoggedIn(true);
        TextViewerActivity reader = open(book(tmp));
        click(tapMiddle(reader), R.id.tab_toc);
        BookMenuDialog menu = (BookMenuDialog) ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        // The contents tab opens the book menu with its second tab marker selected.
        assertTrue(menu.findViewById(R.id.tab_shadow_2).isSelected());
        // One item per chapter of the five-chapter book.
        assertEquals(5, menu.topPager.getAdapter().getCount());

        menu.findViewById(R.id.favorite_button).performClick();
        assertTrue(BookSubscribeManager.isSubscribed(reader.bookName));
        assertTrue(menu.findViewById(R.id.favorite_button).isSelected());

        // Adapter position 2 is the third chapter. Clicking it closes the menu and shows a page
        // starting with that heading.
        menu.topPager.getAdapter().getView(2, null, menu.topPager).performClick();
        idle(300);
        assertFalse(menu.isShowing());
        assertTrue(reader.textPanelView.getPage().getText().startsWith("第3章 月夜"));
    }

    @Test
    public void closedBookMenuIsNoLongerToldOfTheFavourite() throws Exception {
        AccountManager.getInstance().setLoggedIn(true);
        TextViewerActivity reader = open(book(tmp));
        click(tapMiddle(reader), R.id.tab_toc);
        BookMenuDialog menu = (BookMenuDialog) ShadowDialog.getLatestDialog();
        // A tap on the top bar closes the menu.
        click(menu, R.id.top_bar);
        assertFalse(menu.isShowing());

        // the book's push toggle on a store page sets it
        BookSubscribeManager.setSubscribed(reader.bookName, true);
        // The closed menu is no longer told of subscription changes, so its button keeps its old
        // unselected state.
        assertFalse(menu.favoriteButton.isSelected());
    }

    @Test
    public void leftTapsTurnBackAndThePercentFollows() throws Exception {
        TextViewerActivity reader = open(book(tmp));
        // A tap in the last pixel column turns forward, and one at x 1 turns back.
        float right = reader.textPanelView.getWidth() - 1f;
        tap(reader, right);
        tap(reader, right);
        String twoPagesOn = reader.pageInfoView.getText().toString();
        tap(reader, 1f);
        assertNotEquals(twoPagesOn, reader.pageInfoView.getText().toString());
        tap(reader, 1f);
        // Two pages forward and two back return to the start, shown as 0.00%.
        assertEquals("0.00%", reader.pageInfoView.getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void linesFitThePageAtTheWidestLetterSpacing() throws Exception {
        TextViewerActivity reader = open(book(tmp));
        click(tapMiddle(reader), R.id.tab_settings);
        click(reader.settingsMenu, R.id.more_spacing);
        SeekBar word = (SeekBar) ShadowDialog.getLatestDialog().findViewById(R.id.seekBar_word);
        word.setProgress(word.getMax());
        // The slider's maximum is stored as the word spacing.
        assertEquals(word.getMax(), AppSettings.getInstance().getWordSpacing());

        TextDrawConfig config = TextDraw.getConfig();
        Paint paint = new Paint();
        paint.setTextSize(config.textSize);
        paint.setLetterSpacing(config.letterSpacing);
        // The text area's right edge is the view width minus the padding.
        float right = reader.textPanelView.getWidth() - config.padding;
        for (String line : reader.textPanelView.getPage().getText().split("\n")) {
            // Each line, measured with the reader's size and letter spacing from the left padding,
            // must end by the right edge, with 0.5 px allowed for rounding.
            assertTrue(line, config.padding + paint.measureText(line) <= right + 0.5f);
        }
    }
}
