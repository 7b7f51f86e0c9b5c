/*
 * Robolectric tests that drive the reader's tools on a book written into a temporary folder. Each
 * test opens its own TextViewerActivity through helpers shared with ReaderMenusTest and usually
 * reaches the progress menu by tapping the middle of the page and pressing "more". Results are
 * read from the view state: textPanelView's offset, page bounds and search highlight, the latest
 * toast, and the listen panel's flags. Work the reader posts is given time with the shared idle
 * helper before each check, so the assertions see its outcome.
 */
package com.baidu.shucheng91.bookread.text;

import static com.baidu.shucheng.Fixtures.toast;
import static com.baidu.shucheng91.bookread.text.ReaderMenusTest.book;
import static com.baidu.shucheng91.bookread.text.ReaderMenusTest.click;
import static com.baidu.shucheng91.bookread.text.ReaderMenusTest.idle;
import static com.baidu.shucheng91.bookread.text.ReaderMenusTest.open;
import static com.baidu.shucheng91.bookread.text.ReaderMenusTest.tapMiddle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.shucheng91.R;
import com.baidu.shucheng91.setting.panel.display.DisplaySettingMenu;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Search, auto-scroll, notes and listening, each from a book open in the reader. */
@RunWith(RobolectricTestRunner.class)
public class ReaderToolsTest {
    /**
     * JUnit creates a fresh folder for each test and removes it afterwards, so every test's book
     * file starts from the same content.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Types the key into the search bar and presses bottom_bar, the bar's search action. The
     * idle(0) afterwards lets the posted search and any toast finish before the caller asserts.
     */
    private static void search(TextViewerActivity reader, String key) {
        ((EditText) reader.searchBar.findViewById(R.id.edit_keyword)).setText(key);
        reader.searchBar.findViewById(R.id.bottom_bar).performClick();
        idle(0);
    }

    @Test
    public void searchFindsTheMatchPageAndTellsAWordNotFound() throws Exception {
        // Opening the search bar takes three steps: the middle tap shows the menu, "more" opens
        // the progress menu, and its search entry opens the bar.
        TextViewerActivity reader = open(book(tmp));
        click(tapMiddle(reader), R.id.read_progress_more);
        click(reader.progressMenu, R.id.read_progress_search);
        assertTrue(reader.searchBar.isShowing());

        // The highlight must start at the key's first index in the whole text, and the shown page
        // must contain it, that is, start <= match < end.
        search(reader, "5章");
        String text = reader.textReader.getText();
        int match = text.indexOf("5章");
        assertEquals(match, reader.textPanelView.getSearchHighlightStart());
        assertTrue(reader.textPanelView.getPage().getStart() <= match
                && match < reader.textPanelView.getPage().getEnd());

        // The second search runs from where the reader now is. Its hit must not lie before the
        // start of the line holding the "5章" match; lastIndexOf gives -1 when there is no earlier
        // newline, so the bound becomes 0.
        search(reader, "明月");
        int first = reader.textPanelView.getSearchHighlightStart();
        assertTrue(first >= text.lastIndexOf('\n', match) + 1);
        // Pressing search again with the key unchanged moves on to the next occurrence after the
        // current one.
        reader.searchBar.findViewById(R.id.bottom_bar).performClick();
        assertEquals(text.indexOf("明月", first + 1), reader.textPanelView.getSearchHighlightStart());

        // A miss shows the formatted not-found toast and leaves the page where it was.
        long page = reader.textPanelView.getActualOffset();
        search(reader, "太阳");
        assertEquals(reader.getString(R.string.search_not_found, "太阳"), toast());
        assertEquals(page, reader.textPanelView.getActualOffset());

        // A key that contains a space is rejected with its own toast.
        search(reader, "a b");
        assertEquals(reader.getString(R.string.search_key_bad_char), toast());
    }

    @Test
    public void autoScrollMovesOnAndATouchStopsIt() throws Exception {
        TextViewerActivity reader = open(book(tmp));
        click(tapMiddle(reader), R.id.read_progress_more);
        click(reader.progressMenu, R.id.read_progress_auto);
        DisplaySettingMenu display = reader.displayMenu;
        assertTrue(display.isShowing());
        SeekBar seek = (SeekBar) display.findViewById(R.id.sk_progress);
        // SeekBar.setProgress does not call onStopTrackingTouch, so the test calls it directly, as
        // a user's release would. With 500 the read progress must land in (45, 50].
        seek.setProgress(500);
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        float percent = reader.readSettingsProvider.getReadProgress();
        assertTrue("progress " + percent, percent > 45f && percent <= 50f);
        // Starting auto-scroll closes the display menu.
        click(display, R.id.iv_auto);
        assertTrue(reader.autoScrolling);
        assertFalse(display.isShowing());

        // The start was at most half the text, so an offset past half after five seconds proves
        // that the page moved on.
        idle(5000);
        long moved = reader.textPanelView.getActualOffset();
        assertTrue(moved > reader.textReader.getTotalLength() / 2);

        // A down followed by a 60-pixel horizontal move 20 ms later counts as a user touch. It
        // must stop scrolling, and five more seconds must not change the offset.
        long t = SystemClock.uptimeMillis();
        reader.textPanelView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        reader.textPanelView.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 160, 300, 0));
        assertFalse(reader.autoScrolling);
        idle(5000);
        assertEquals(moved, reader.textPanelView.getActualOffset());
    }

    @Test
    public void noteOverTheLimitIsCutWithTheTip() throws Exception {
        TextViewerActivity reader = open(book(tmp));
        // The note is opened with the current page's text as content, the way the reader hands
        // over a passage.
        Intent intent = new Intent(reader, NoteShareActivity.class)
                .putExtra("content", reader.textPanelView.getPage().getText()).putExtra("bookName", "novel");
        NoteShareActivity note = Robolectric.buildActivity(NoteShareActivity.class, intent).setup().get();
        EditText input = (EditText) note.findViewById(R.id.note_input);
        StringBuilder text = new StringBuilder();
        // Inserting 150 CJK characters at the start leaves exactly 140. The note is cut to its
        // limit, with the too-long toast and a full counter.
        for (int i = 0; i < 150; i++) {
            text.append('月');
        }
        input.setSelection(0);
        input.getText().insert(input.getSelectionStart(), text);
        assertEquals(140, input.getText().length());
        idle(0);
        assertEquals(note.getString(R.string.note_too_long, 140), toast());
        assertEquals("140/140", ((TextView) note.findViewById(R.id.note_count)).getText().toString());

        // Sharing starts a chooser. The wrapped send intent's text must begin with the note as
        // typed.
        note.findViewById(R.id.note_share).performClick();
        Intent chooser = shadowOf(note).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(input.getText().toString()));
    }

    @Test
    public void noteAndSearchKeyLimits() throws Exception {
        TextViewerActivity reader = open(book(tmp));
        NoteShareActivity note = Robolectric.buildActivity(NoteShareActivity.class,
                new Intent(reader, NoteShareActivity.class).putExtra("content", "床前明月光")).setup().get();
        EditText input = (EditText) note.findViewById(R.id.note_input);
        // 300 ASCII letters are cut to 280, twice the 140 allowed for CJK characters, and sharing
        // stays enabled at the limit.
        StringBuilder ascii = new StringBuilder();
        for (int i = 0; i < 300; i++) {
            ascii.append('a');
        }
        input.setSelection(0);
        input.getText().insert(0, ascii);
        assertEquals(280, input.getText().length());
        assertTrue(note.findViewById(R.id.note_share).isEnabled());

        input.setText("");
        // Eleven lines are rejected outright: the toast shows and the input is emptied rather than
        // cut.
        input.getText().insert(0, "1\n2\n3\n4\n5\n6\n7\n8\n9\n10\n11");
        idle(0);
        assertEquals(note.getString(R.string.note_too_many_lines), toast());
        assertEquals("", input.getText().toString());

        click(tapMiddle(reader), R.id.read_progress_more);
        click(reader.progressMenu, R.id.read_progress_search);
        // An 11-character key is too long for search. It gives a toast and no highlight, reported
        // as -1.
        search(reader, "床前明月光疑是地上霜举");
        assertEquals(reader.getString(R.string.search_key_too_long), toast());
        assertEquals(-1, reader.textPanelView.getSearchHighlightStart());
    }

    @Test
    public void playMovesTheListenPositionAndStopStops() throws Exception {
        TextViewerActivity reader = open(book(tmp));
        click(tapMiddle(reader), R.id.read_progress_more);
        // The play button in the progress menu starts listening. After 100 ms the panel reports
        // playing and shows the playing state text.
        click(reader.progressMenu, R.id.btn_tts_play);
        idle(100);
        assertTrue(reader.listenPanel.playing);
        assertEquals(reader.getString(R.string.listen_playing), reader.listenPanel.stateView.getText().toString());

        // pageEnd is taken before playback advances. The loop waits up to 400 seconds, in
        // one-second steps, for the listen position to reach the end of the first page.
        int pageEnd = reader.textPanelView.getPage().getEnd();
        for (int i = 0; i < 400 && reader.textPanelView.getActualOffset() < pageEnd; i++) {
            idle(1000);
        }
        assertTrue(reader.textPanelView.getActualOffset() >= pageEnd);

        // After stop, twenty more seconds must leave the offset unchanged.
        reader.listenPanel.view.findViewById(R.id.listen_stop).performClick();
        assertFalse(reader.listenPanel.playing);
        long at = reader.textPanelView.getActualOffset();
        idle(20000);
        assertEquals(at, reader.textPanelView.getActualOffset());
    }
}
