/*
 * Checks the ways a book or folder is opened from the main shelf: tapping a shelf book, tapping a
 * shelf folder, the SD button, and an ndaction link dispatched from a WebView. Storage is reported
 * as mounted before each test. Books are written into the shelf directory or external storage, and
 * MainActivity is built repeatedly until its ShelfFragment lists them. Each test then reads the
 * next started intent from the shadow activity. Where that intent is for the file browser, the
 * test builds the browser from it and follows the path into a reader.
 */
package com.baidu.shucheng91.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.shucheng.Fixtures;
import com.baidu.shucheng.ui.main.MainActivity;
import com.baidu.shucheng.ui.shelf.ShelfFragment;
import com.baidu.shucheng91.R;
import com.baidu.shucheng91.bookread.text.TextViewerActivity;
import com.baidu.shucheng91.bookshelf.ShelfPaths;
import com.baidu.shucheng91.browser.filebrowser.FileBrowser;
import com.baidu.shucheng91.zone.ndaction.NdActionDispatcher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.time.Duration;

/**
 * Jobs 1 and 6 from the start: a shelf book opens in its reader; the SD button and the
 * "ndaction:locallib" link open the file browser.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenFromShelfTest {

    @Before
    public void mountStorage() {
        // Pinned to mounted before any activity is built, since every test builds one afterwards
        // and the shelf and browser read this storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void tappingAShelfBookOpensItInTheTextViewer() throws Exception {
        File book = write(new File(ShelfPaths.getShelfDir(), "三国演义.txt"));
        // A second book makes the row lookup choose by name rather than by the book being the only
        // row.
        write(new File(ShelfPaths.getShelfDir(), "水浒传.txt"));
        ShelfFragment shelf = startShelf();

        shelfRow((ListView) shelf.getView().findViewById(R.id.listview), "三国演义").performClick();

        Intent started = shadowOf(shelf.getActivity()).getNextStartedActivity();
        assertEquals(TextViewerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(book.getAbsolutePath(), started.getStringExtra("absolutePath"));
    }

    @Test
    public void aShelfFolderShowsNoTypeAndOpensInTheFileBrowserWithItsBooks() throws Exception {
        File book = write(new File(ShelfPaths.getShelfDir(), "四大名著/红楼梦.txt"));
        ShelfFragment shelf = startShelf();
        View row = shelfRow((ListView) shelf.getView().findViewById(R.id.listview), "四大名著");
        // The subtitle, which shows a book's type, stays empty for a folder.
        assertEquals("", ((TextView) row.findViewById(R.id.bookshelf_item_subtitle)).getText().toString());

        row.performClick();
        Intent intent = shadowOf(shelf.getActivity()).getNextStartedActivity();
        assertEquals(FileBrowser.class.getName(), intent.getComponent().getClassName());
        FileBrowser browser = Robolectric.buildActivity(FileBrowser.class, intent).setup().get();
        // The browser opens at the folder itself, so its label equals the book's parent path.
        assertEquals(book.getParent(), ((TextView) browser.findViewById(R.id.name_label)).getText().toString());
        // Browser rows are named without the .txt extension, as the file browser lists them.
        Fixtures.clickFile((ListView) browser.findViewById(R.id.file_list), "红楼梦");
        assertEquals(book.getAbsolutePath(), shadowOf(browser).getNextStartedActivity().getStringExtra("absolutePath"));
    }

    @Test
    public void sdButtonOpensTheFileBrowserWhichOpensABook() throws Exception {
        File book = write(new File(Environment.getExternalStorageDirectory(), "novels/moon.txt"));
        ShelfFragment shelf = startShelf();

        shelf.getView().findViewById(R.id.fab_sd).performClick();
        Intent intent = shadowOf(shelf.getActivity()).getNextStartedActivity();
        assertEquals(FileBrowser.class.getName(), intent.getComponent().getClassName());
        FileBrowser browser = Robolectric.buildActivity(FileBrowser.class, intent).setup().get();
        ListView list = (ListView) browser.findViewById(R.id.file_list);
        // The browser starts at external storage, so entering novels and then tapping moon reaches
        // the written book.
        Fixtures.clickFile(list, "novels");
        Fixtures.clickFile(list, "moon");

        Intent started = shadowOf(browser).getNextStartedActivity();
        assertEquals(TextViewerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(book.getAbsolutePath(), started.getStringExtra("absolutePath"));
    }

    @Test
    public void locallibActionLinkOpensTheFileBrowser() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();

        WebView storePage = new WebView(page);
        // The link is dispatched as a store page would send it, from a WebView on a plain
        // Activity, and dispatch must report it handled.
        assertTrue(NdActionDispatcher.getInstance(page).dispatch(storePage, "ndaction:locallib()", null, null, false));

        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(FileBrowser.class.getName(), started.getComponent().getClassName());
    }

    private static File write(File file) throws Exception {
        return Fixtures.write(file, "第一章 开始\n正文。");
    }

    /** The shelf row showing the book's name. */
    private static View shelfRow(ListView list, String name) {
        // Rows without a bookname label are skipped by the null check. A missing name fails with
        // an assertion error.
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            TextView label = (TextView) row.findViewById(R.id.bookshelf_item_bookname);
            if (label != null && name.equals(label.getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static ShelfFragment startShelf() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShelfFragment shelf = null;
        // The shelf fills asynchronously. Each of up to 100 rounds sleeps 50 ms for background
        // work and advances the main looper by 500 ms, stopping when the list holds more rows than
        // its header views.
        for (int i = 0; i < 100; i++) {
            shelf = Fixtures.fragment(activity.getSupportFragmentManager(), ShelfFragment.class);
            ListView list = shelf == null || shelf.getView() == null ? null
                    : (ListView) shelf.getView().findViewById(R.id.listview);
            if (list != null && list.getAdapter() != null
                    && list.getAdapter().getCount() > list.getHeaderViewsCount()) {
                break;
            }
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        // If every round fails, the last fragment found is still returned as long as it exists,
        // and the row lookup then fails with its own message.
        assertNotNull(shelf);
        return shelf;
    }
}
