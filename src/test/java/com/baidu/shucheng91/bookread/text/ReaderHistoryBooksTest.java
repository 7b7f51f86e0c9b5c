/*
 * Opens text books with ReaderMenusTest.open and checks two reader features: the book menu's list
 * of other unfinished books, and the banner's time and battery text. Each book is a hundred
 * numbered lines in a TemporaryFolder. Opening a book and pressing back records it in the reading
 * history, and one finished book is added straight through FavoriteDao.
 */
package com.baidu.shucheng91.bookread.text;

import static com.baidu.shucheng91.bookread.text.ReaderMenusTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import com.baidu.shucheng.Fixtures;
import com.baidu.shucheng91.bookread.text.entry.FavoriteEntry;
import com.baidu.shucheng91.favorite.FavoriteDao;
import com.baidu.shucheng91.favorite.model.FavoriteBook;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReaderHistoryBooksTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Each name gives its own file in the temporary folder, so each book has a separate path in
     * the history.
     */
    private File book(String name) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (int i = 1; i <= 100; i++) {
            sb.append("第").append(i).append("段：床前明月光，疑是地上霜。\n");
        }
        return Fixtures.write(tmp.newFile(name), sb.toString());
    }

    @Test
    public void bookMenuListsOtherUnfinishedBooksAndOpensOne() throws Exception {
        File a = book("甲.txt");
        File b = book("乙.txt");
        // Each book is opened and then left with back, so both are in the history before the menu
        // is read.
        open(a).onBackPressed();
        open(b).onBackPressed();
        FavoriteBook done = new FavoriteBook();
        done.setPath(book("丙.txt").getAbsolutePath());
        done.setBookName("丙");
        // Percent 100 marks 丙 as finished, and the menu is expected to leave it out.
        done.setPercent(100);
        FavoriteDao dao = new FavoriteDao();
        dao.open();
        dao.addHistory(done);
        dao.close();

        TextViewerActivity reader = open(a);
        reader.openCatalog();
        BookMenuDialog menu = (BookMenuDialog) ShadowDialog.getLatestDialog();
        // The menu fills its entries asynchronously. Up to 300 rounds of idling plus a 10 ms
        // sleep, about 3 s, wait for loaded.
        for (int i = 0; i < 300 && !menu.loaded; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        List<String> books = new ArrayList<>();
        int index = -1;
        for (int i = 0; i < menu.chapterItems.size(); i++) {
            FavoriteEntry entry = menu.chapterItems.get(i);
            // Only history entries carry a book, while chapter entries do not. index keeps the
            // position of the last history entry so it can be clicked below.
            if (entry.getBook() != null) {
                books.add(entry.getTitle());
                index = i;
            }
        }
        // 甲 is the book being read and 丙 is finished, leaving only 乙.
        assertEquals("[乙]", books.toString());

        menu.topPager.getAdapter().getView(index, null, menu.topPager).performClick();
        Intent next = shadowOf(reader).getNextStartedActivity();
        assertEquals(TextViewerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(b.getAbsolutePath(), next.getStringExtra("absolutePath"));
        // Picking another book starts a new reader with that book's path and finishes the current
        // one.
        assertTrue(reader.isFinishing());
    }

    @Test
    public void bannerShowsTimeAndBatteryAsTheyChange() throws Exception {
        TextViewerActivity reader = open(book("电.txt"));
        // The banner starts with the time as two digits, colon, two digits.
        assertTrue(reader.receiverTarget.getText().toString().matches("\\d\\d:\\d\\d.*"));
        // A sticky battery broadcast with level 42 of scale 100 must show as 42%. Idling delivers
        // it to the reader's receiver.
        reader.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 42).putExtra(BatteryManager.EXTRA_SCALE, 100));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(reader.receiverTarget.getText().toString().endsWith("42%"));
    }
}
