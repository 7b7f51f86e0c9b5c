/*
 * Tests the bookshelf end to end. Book files are written into ShelfPaths.getShelfDir() on mounted
 * storage, and ShelfFragment lists them in list and grid modes. The tests cover selecting and
 * deleting books from the shelf and from ShelfManagerActivity, adding a book through a store link,
 * and BookFileClassifier's rules for which files show. startShelf launches MainActivity and waits
 * until the shelf fragment has a list with an adapter. rows then builds each item view past the
 * headers straight from that adapter, so the checks read what the adapter gives rather than what
 * is on screen.
 */
package com.baidu.shucheng.ui.shelf;

import static com.baidu.netprotocol.netreader.LocalServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.netprotocol.netreader.LocalServer;
import com.baidu.shucheng.Fixtures;
import com.baidu.shucheng.ui.bookstore.BookStoreTabsTest;
import com.baidu.shucheng.ui.main.MainActivity;
import com.baidu.shucheng91.R;
import com.baidu.shucheng91.bookshelf.BookFileClassifier;
import com.baidu.shucheng91.bookshelf.FileDisplayType;
import com.baidu.shucheng91.bookshelf.ShelfPaths;
import com.baidu.shucheng91.bookshelf.newbookshelf.NewBookCoverStyleView;
import com.baidu.shucheng91.favorite.FavoriteBooks;
import com.nd.android.pandareaderlib.util.storage.PathUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShelfListTest {

    /**
     * Every book gets the same short text, so only the file name matters. The row shows the name
     * without its extension, and the subtitle shows the type in capitals; Walden.epub gives Walden
     * and EPUB.
     */
    private static File book(String name) throws IOException {
        return Fixtures.write(new File(ShelfPaths.getShelfDir(), name), "第一章 开始\n正文。");
    }

    /** The shelf lives on the (test's own) mounted storage. */
    @Before
    public void mountStorage() {
        // Runs before each test, since the shelf folder is on external storage and needs it
        // reported as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    private static ShelfFragment startShelf() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A one-slot array lets the waitFor lambda store the fragment it finds, which it could not
        // do to a plain local.
        ShelfFragment[] shelf = new ShelfFragment[1];
        waitFor(() -> (shelf[0] = Fixtures.fragment(activity.getSupportFragmentManager(), ShelfFragment.class)) != null
                && shelf[0].listView != null && shelf[0].listView.getAdapter() != null);
        assertNotNull(shelf[0]);
        return shelf[0];
    }

    private static List<View> rows(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        List<View> rows = new ArrayList<>();
        // Counting starts after the header views, so the first row is the first book. getView with
        // a null convertView builds a new view each call, so a row's changed state is read by
        // building it again.
        for (int i = listView.getHeaderViewsCount(); i < adapter.getCount(); i++) {
            rows.add(adapter.getView(i, null, listView));
        }
        return rows;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Matches the name without its extension. An AssertionError naming the book makes a missing
     * row fail the test clearly.
     */
    private static View rowOf(ListView listView, String name) {
        for (View row : rows(listView)) {
            if (text(row, R.id.bookshelf_item_bookname).equals(name)) {
                return row;
            }
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void shelfListsTheBooksOfItsFolderWithNameAndTypeCover() throws Exception {
        // Of four files only the .txt and .epub are expected to show; the hidden .txt and the .doc
        // are left out.
        book("三国演义.txt");
        book("Walden.epub");
        book(".hidden.txt");
        book("notes.doc");

        ShelfFragment shelf = startShelf();

        List<View> rows = rows(shelf.listView);
        assertEquals(2, rows.size());
        HashSet<String> seen = new HashSet<>();
        for (View row : rows) {
            seen.add(text(row, R.id.bookshelf_item_bookname) + "/" + text(row, R.id.bookshelf_item_subtitle));
            assertNotNull(((ImageView) row.findViewById(R.id.bookshelf_item_bookcover)).getDrawable());
        }
        assertEquals(new HashSet<>(Arrays.asList("三国演义/TXT", "Walden/EPUB")), seen);
        // fab_menu shows once the shelf has books; on the empty shelf it is gone.
        assertEquals(View.VISIBLE, shelf.getView().findViewById(R.id.fab_menu).getVisibility());
    }

    @Test
    public void storeAddShelfBookLinkSavesTheNamedFileInTheDownloadFolderAndTheShelfShowsIt() throws Exception {
        // answer returns the server itself, so it can be opened inside the try-with-resources and
        // closed when the test ends.
        try (LocalServer server = new LocalServer().answer("/books/tale", "第一章 开始\n正文。")) {
            // The part after the link's closing parenthesis, save_as_file_name, names the saved
            // file, which lands in /download under PathUtils' root.
            BookStoreTabsTest.tapStoreLink("ndaction:addshelfbook(" + server.url("/books/tale") + ")&save_as_file_name=Tale.txt");
            File saved = new File(PathUtils.getAbsolutePath("/download/Tale.txt"));
            // The download ends later, so waitFor holds until the file has content.
            waitFor(() -> saved.length() > 0);

            // A fresh launch's shelf must list the downloaded file, with TXT from its extension.
            assertEquals("TXT", text(rowOf(startShelf().listView, "Tale"), R.id.bookshelf_item_subtitle));
        } finally {
            // the list lives on in this test run's process
            FavoriteBooks.getInstance().clear();
        }
    }

    @Test
    public void shelfPageDetachedAndReattachedByItsPagerListsItsBooksAndStillRefreshes() throws Exception {
        book("a.txt");
        ShelfFragment shelf = startShelf();
        // Detaching and attaching with commitNow rebuilds the fragment's view at once, as a pager
        // does with pages it drops and brings back. The list must still show a afterwards.
        shelf.getFragmentManager().beginTransaction().detach(shelf).commitNow();
        shelf.getFragmentManager().beginTransaction().attach(shelf).commitNow();
        assertEquals("a", text(rows(shelf.listView).get(0), R.id.bookshelf_item_bookname));

        book("b.txt");
        // b.txt was written after the first listing, and this local broadcast is what makes the
        // shelf list it; the row count then reaches 2.
        LocalBroadcastManager.getInstance(shelf.activity)
                .sendBroadcast(new Intent("com.baidu.shucheng.ACTION_REFRESH_BOOK_SHELF"));
        waitFor(() -> rows(shelf.listView).size() == 2);
        assertEquals(2, rows(shelf.listView).size());
    }

    @Test
    public void emptyShelfShowsTheGuide() throws Exception {
        ShelfFragment shelf = startShelf();

        List<View> rows = rows(shelf.listView);
        // An empty shelf still gives one row, the guide, found by its fab_more view.
        assertEquals(1, rows.size());
        assertNotNull(rows.get(0).findViewById(R.id.fab_more));
        assertEquals(View.GONE, shelf.getView().findViewById(R.id.fab_menu).getVisibility());
    }

    @Test
    public void gridModeShowsCoversInRows() throws Exception {
        // shelf_display_mode 1 in the setting preferences selects the grid; commit writes it
        // before the shelf starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("setting", 0).edit()
                .putInt("shelf_display_mode", 1).commit();
        book("a.txt");
        book("b.pdf");

        ShelfFragment shelf = startShelf();

        List<View> rows = rows(shelf.listView);
        // Both books fit in one grid row, with a cover view as child 0. Child 2, past the two
        // books, must be invisible.
        assertEquals(1, rows.size());
        android.view.ViewGroup row = (android.view.ViewGroup) rows.get(0);
        assertTrue(row.getChildAt(0) instanceof NewBookCoverStyleView);
        assertEquals(View.INVISIBLE, row.getChildAt(2).getVisibility());
    }

    @Test
    public void selectedBooksAreDeletedWithTheirRows() throws Exception {
        File a = book("a.txt");
        File b = book("b.umd");
        File c = book("c.txt");
        ShelfFragment shelf = startShelf();
        // Adapter position 0 is the header holding the select bar. It is built once here and read
        // again after each step.
        View header = shelf.listView.getAdapter().getView(0, null, shelf.listView);

        // A long click on a starts selection with a checked, and a plain click on b adds it, so
        // the count reads 2.
        rowOf(shelf.listView, "a").performLongClick();
        rowOf(shelf.listView, "b").performClick();
        assertTrue(((CheckBox) rowOf(shelf.listView, "b").findViewById(R.id.bookshelf_item_select)).isChecked());
        assertEquals(View.VISIBLE, header.findViewById(R.id.shelf_select_bar).getVisibility());
        assertEquals("已选 2 本", text(header, R.id.shelf_select_count));

        // Delete first shows a dialog, and nothing is removed until its confirm button is pressed.
        // The list shrinks later, hence the wait on the book manager.
        header.findViewById(R.id.shelf_select_delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> shelf.getBookManager().getBookList().size() == 1);

        assertFalse(a.exists());
        assertFalse(b.exists());
        assertTrue(c.exists());
        List<View> rows = rows(shelf.listView);
        assertEquals(1, rows.size());
        assertEquals("c", text(rows.get(0), R.id.bookshelf_item_bookname));
        assertEquals(View.GONE, header.findViewById(R.id.shelf_select_bar).getVisibility());
    }

    @Test
    public void manageButtonOpensTheManagerOverTheSameBooks() throws Exception {
        File a = book("a.txt");
        File b = book("b.epub");
        ShelfFragment shelf = startShelf();

        shelf.getView().findViewById(R.id.fab_manage).performClick();
        Intent intent = shadowOf(shelf.getActivity()).getNextStartedActivity();
        assertEquals(ShelfManagerActivity.class.getName(), intent.getComponent().getClassName());
        // The manager is built from the intent the shelf started and must list the same two files.
        FragmentActivity manager = Robolectric.buildActivity(ShelfManagerActivity.class, intent).setup().get();
        ListView list = (ListView) manager.findViewById(R.id.listview);
        assertEquals(2, rows(list).size());

        // Select all, then delete and confirm, removes both files. The shelf fragment still
        // running behind must then fall back to the empty guide row.
        manager.findViewById(R.id.shelf_select_all).performClick();
        assertEquals("已选 2 本", text(manager.getWindow().getDecorView(), R.id.shelf_select_count));
        manager.findViewById(R.id.shelf_select_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        waitFor(() -> !a.exists() && rows(list).isEmpty());

        assertFalse(b.exists());
        assertTrue(rows(list).isEmpty());
        waitFor(() -> shelf.getBookManager().getBookList().isEmpty());
        assertEquals(1, rows(shelf.listView).size());
        assertNotNull(rows(shelf.listView).get(0).findViewById(R.id.fab_more));
    }

    @Test
    public void classifierShowsShelfTypesAndSkipsHiddenAndExceptedNames() throws Exception {
        File dir = ShelfPaths.getShelfDir();
        // With these lists, .txt files show, .zip files count only as readable, and the name temp
        // is skipped.
        BookFileClassifier classifier = new BookFileClassifier(new String[]{".txt", ".zip"},
                new String[]{".txt"}, new String[]{"temp"});
        File temp = new File(dir, "temp");
        temp.mkdirs();
        File folder = new File(dir, "小说");
        folder.mkdirs();

        // Extension matching ignores case, so A.TXT shows.
        assertEquals(FileDisplayType.NeedDisplay, classifier.classify(new File(dir, "A.TXT")));
        assertEquals(FileDisplayType.Readable, classifier.classify(new File(dir, "a.zip")));
        assertEquals(FileDisplayType.NoNeed, classifier.classify(new File(dir, "a.doc")));
        // A leading dot hides a file whatever its extension. A folder shows unless its name is
        // excepted, as the other folder does and temp does not.
        assertEquals(FileDisplayType.NoNeed, classifier.classify(new File(dir, ".a.txt")));
        assertEquals(FileDisplayType.NoNeed, classifier.classify(temp));
        assertEquals(FileDisplayType.NeedDisplay, classifier.classify(folder));
    }
}
