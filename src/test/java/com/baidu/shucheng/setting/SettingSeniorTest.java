/*
 * Drives the advanced settings screen through its views. Each single-choice dialog stores its
 * choice in AppSettings or SavePower and updates its row's summary. The options dialog changes
 * line spacing and full screen and carries them into the reader's draw config. Restore defaults
 * and clear cache finish on another thread, so the tests step the main looper with
 * LocalServer.waitFor. The theme row opens SettingReadUIActivity, whose switches are also stored.
 * Each dialog is taken as ShadowDialog's latest dialog right after the tap that opens it.
 */
package com.baidu.shucheng.setting;

import static com.baidu.shucheng.Fixtures.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.netprotocol.netreader.LocalServer;
import com.baidu.shucheng.Fixtures;
import com.baidu.shucheng91.R;
import com.baidu.shucheng91.bookread.text.textpanel.TextDraw;
import com.baidu.shucheng91.bookread.text.textpanel.TextDrawConfig;
import com.baidu.shucheng91.setting.AppSettings;
import com.baidu.shucheng91.setting.SettingReadUIActivity;
import com.baidu.shucheng91.setting.power.SavePower;
import com.nd.android.pandareaderlib.util.storage.PathUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SettingSeniorTest {

    /** SettingSenior as the reader's extra settings open it: the book's path in "absolutePath". */
    private SettingSenior open(String bookPath) {
        // The path may be null; two of the tests open the screen with no book.
        Intent intent = new Intent().putExtra("absolutePath", bookPath);
        return Robolectric.buildActivity(SettingSenior.class, intent).setup().get();
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static ListView listOf(View v) {
        return Fixtures.find(v, ListView.class::isInstance);
    }

    /** Taps row `row` of the single-choice dialog the tap on `rowId` opens. */
    private static Dialog choose(SettingSenior a, int rowId, int row) {
        // The dialog is read right after the tap, so no other dialog may open in between.
        a.findViewById(rowId).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ListView list = listOf(d.getWindow().getDecorView());
        // Clicks the row by position, then idles the looper so that the posted dismiss and summary
        // updates land before the caller checks.
        shadowOf(list).performItemClick(row);
        shadowOf(Looper.getMainLooper()).idle();
        return d;
    }

    @Test
    public void choicesAreStoredAndShownThenRestoreDefaultsPutsThemBack() throws Exception {
        SettingSenior a = open("/sdcard/book.txt");
        String[] titles = a.getResources().getStringArray(R.array.chapterTitle);
        // A fresh AppSettings starts on title mode 0, whose label is the first entry of the array.
        assertEquals(titles[0], text(a, R.id.title_summary));

        // Choosing a row also closes the dialog.
        assertFalse(choose(a, R.id.title_button, 2).isShowing());
        assertEquals(2, AppSettings.getInstance().getChapterTitleMode());
        assertEquals(titles[2], text(a, R.id.title_summary));
        // Any stored choice also sets the changed flag in AppSettings.
        assertTrue(AppSettings.getInstance().isSettingsChanged());

        choose(a, R.id.title_button2, 1);
        assertEquals(1, AppSettings.getInstance().getReadMode());
        assertEquals(a.getResources().getStringArray(R.array.readMode)[1], text(a, R.id.mode_summary));

        choose(a, R.id.title_button3, SavePower.MODE_POWER_SAVE);
        assertEquals(SavePower.MODE_POWER_SAVE, SavePower.getMode());
        assertEquals(a.getResources().getStringArray(R.array.powerMode)[1], text(a, R.id.power_summary));

        // the options dialog: loose line spacing and full screen off, saved by OK; the reader's layout follows
        float before = TextDrawConfig.load().lineSpacing;
        a.findViewById(R.id.title_button1).performClick();
        Dialog options = ShadowDialog.getLatestDialog();
        // dialogView is the content of the options dialog that the activity keeps; line_text1
        // picks spacing mode 1 and light0 turns full screen off, as the asserts below confirm.
        a.dialogView.findViewById(R.id.line_text1).performClick();
        a.dialogView.findViewById(R.id.light0).performClick();
        options.findViewById(R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, AppSettings.getInstance().getLineSpacingMode());
        assertFalse(AppSettings.getInstance().isFullScreen());
        assertEquals(a.getString(R.string.read_line_big), text(a, R.id.line_summary));
        // Reloading the draw config shows that the saved spacing reached the reader's layout: it
        // must now be larger than the value read before.
        assertTrue(TextDrawConfig.load().lineSpacing > before);

        // restore defaults runs after its confirmation, off the UI thread, then refreshes the labels
        a.findViewById(R.id.restore_default).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Restore opens a new confirmation dialog, not the options dialog again.
        assertNotSame(options, confirm);
        confirm.findViewById(R.id.button1).performClick();
        // Polls for up to 10 s until the title summary shows the default label again, because the
        // reset finishes on another thread.
        LocalServer.waitFor(() -> text(a, R.id.title_summary).equals(titles[0]));
        assertEquals(0, AppSettings.getInstance().getChapterTitleMode());
        assertEquals(0, AppSettings.getInstance().getReadMode());
        assertEquals(SavePower.MODE_NORMAL, SavePower.getMode());
        assertTrue(AppSettings.getInstance().isFullScreen());
        assertEquals(titles[0], text(a, R.id.title_summary));
        // Line spacing is back on its small default.
        assertEquals(a.getString(R.string.read_line_small), text(a, R.id.line_summary));
    }

    @Test
    public void cancelledRestoreKeepsTheSettings() {
        // Opens the screen with no book path.
        SettingSenior a = open(null);
        choose(a, R.id.title_button, 1);
        a.findViewById(R.id.restore_default).performClick();
        // button2 declines the restore; idling lets any posted work run before the check.
        ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, AppSettings.getInstance().getChapterTitleMode());
    }

    /**
     * Writes size NUL chars, each one byte in UTF-8, so the file is exactly size bytes long.
     */
    private static File write(File f, int size) throws Exception {
        return Fixtures.write(f, new String(new char[size]));
    }

    @Test
    public void clearCacheDeletesTheCacheButKeepsTheOpenBook() throws Exception {
        // The files go under the app root so the cache clear finds them.
        File root = new File(PathUtils.getRootDir());
        File book = write(new File(root, "cache/book.txt"), 300);
        File chapters = write(new File(root, "cache/book.NDE"), 200);
        File junk = write(new File(root, "cache/old/chapter.dat"), 1000);
        File sibling = write(new File(root, "cache/other.dat"), 100);
        File temp = write(new File(root, "temp/x.tmp"), 500);
        File backup = write(new File(root, "temp/backup/shelf.bak"), 100);
        File shelfCover = write(new File(root, "book2.txt"), 10);
        File keptCover = write(new File(root, "cover/book2.txt.jpg"), 50);
        File staleCover = write(new File(root, "cover/gone.txt.jpg"), 70);

        // The book is passed as the open book's path, which is what protects it and its .NDE file
        // from the clear.
        SettingSenior a = open(book.getAbsolutePath());
        a.findViewById(R.id.clear).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        TextView message = d.findViewById(R.id.cache_clear_dialog_message);
        // 1.6K matches the 1670 bytes deleted below (1000 + 100 + 500 + 70), at 1024 bytes per K.
        assertTrue(message.getText().toString(), message.getText().toString().contains("1.6K"));

        d.findViewById(R.id.cache_clear_dialog_start).performClick();
        // Clearing runs off the main thread; waits until the dialog closes itself.
        LocalServer.waitFor(() -> !d.isShowing());
        assertFalse(d.isShowing());
        assertFalse(junk.exists());
        assertFalse(sibling.exists());
        assertFalse(temp.exists());
        assertFalse(staleCover.exists());
        // Kept are the open book and its same-named .NDE, the files under temp/backup, files
        // outside cache and temp, and the covers whose book still exists at the root (book2.txt).
        assertTrue(book.exists());
        assertTrue(chapters.exists());
        assertTrue(backup.exists());
        assertTrue(shelfCover.exists());
        assertTrue(keptCover.exists());
        assertEquals(a.getString(R.string.have_cleared), toast());
        // The progress text keeps its final 100% after the dialog closes.
        assertEquals("100%", ((TextView) d.findViewById(R.id.cache_clear_dialog_progress_text)).getText().toString());

        // nothing left to clear: a toast instead of the dialog
        a.findViewById(R.id.clear).performClick();
        // On the second tap the cache is empty, so only a toast appears and the row stays
        // clickable.
        assertEquals(a.getString(R.string.clear_empty_content), toast());
        assertTrue(a.findViewById(R.id.clear).isClickable());
    }

    @Test
    public void themeRowOpensTextDisplaySettingsWhoseSwitchesAreStored() {
        SettingSenior a = open(null);
        a.findViewById(R.id.title_button_theme).performClick();
        // The tap only records a started intent; the test builds the next activity from that
        // intent itself.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SettingReadUIActivity.class.getName(), next.getComponent().getClassName());
        SettingReadUIActivity ui = Robolectric.buildActivity(SettingReadUIActivity.class, next).setup().get();

        boolean c = AppSettings.getInstance().isOptionC();
        // Cleared so the assertion below shows that the switch rebuilt the shared draw config.
        TextDraw.drawConfig = null;
        ui.findViewById(R.id.option_c_text).performClick();
        assertEquals(!c, AppSettings.getInstance().isOptionC());
        assertEquals(!c, ui.findViewById(R.id.option_c_switch).isSelected());
        // Group 03 is visible only while option C is on, checked against the value flipped from c.
        assertEquals(c ? View.GONE : View.VISIBLE, ui.findViewById(R.id.option_group_03_holder).getVisibility());
        assertTrue(TextDraw.drawConfig != null);

        ui.findViewById(R.id.option_a_switch).performClick();
        assertTrue(AppSettings.getInstance().isOptionA());
        // Turning option A on hides group 01.
        assertEquals(View.GONE, ui.findViewById(R.id.option_group_01_holder).getVisibility());

        // The title's back area finishes the screen.
        ui.findViewById(R.id.title_left_button_ll).performClick();
        assertTrue(ui.isFinishing());
    }
}
