/*
 * Checks the read actions. readbook starts the text reader with a Magazine extra and records
 * auto-buy. readcomic and readmag download the file from a LocalServer into the download folder
 * and open the matching reader. lastread opens the newest history book whose file still exists.
 * The comic and magazine links are tapped through BookStoreTabsTest.tapStoreLink, and each such
 * test polls with LocalServer.waitFor until a screen has been started before reading the intent.
 * cbz builds a one-page comic archive in memory to serve as the server's body.
 */
package com.baidu.shucheng91.zone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.webkit.WebView;

import com.baidu.netprotocol.netreader.LocalServer;
import com.baidu.shucheng.Fixtures;
import com.baidu.shucheng.ui.bookstore.BookStoreTabsTest;
import com.baidu.shucheng91.bookread.ndb.ComicActivity;
import com.baidu.shucheng91.bookread.ndb.MagazineActivity;
import com.baidu.shucheng91.bookread.ndb.entity.Magazine;
import com.baidu.shucheng91.bookread.text.TextViewerActivity;
import com.baidu.shucheng91.favorite.FavoriteDao;
import com.baidu.shucheng91.favorite.model.FavoriteBook;
import com.baidu.shucheng91.zone.ndaction.NdActionDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import com.nd.android.pandareaderlib.util.storage.PathUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ReadNdActionsTest {

    @Test
    public void readBookLinkOpensTheReaderOnTheNamedBookAndRecordsAutoBuy() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String link = "ndaction:readbook(http://127.0.0.1/book?bookid=42&bookname=Tale&chapter=3&autobuy=1)";
        // The bookid, chapter and autobuy values come from the query of the link's URL.
        NdActionDispatcher.getInstance(activity).dispatch(new WebView(activity), link, null, null, false);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(TextViewerActivity.class.getName(), started.getComponent().getClassName());
        // The book travels as a serialized Magazine extra, the chapter as the string "3", and the
        // whole link in "key_primeval_url".
        Magazine book = (Magazine) started.getSerializableExtra("magazine");
        assertEquals("42", book.getBookId());
        assertEquals("3", started.getStringExtra("ndaction_chapter_index"));
        assertEquals(link, started.getStringExtra("key_primeval_url"));
        // autobuy=1 stores the book id as a key in the "auto_buy_books" preferences.
        assertEquals(true, activity.getSharedPreferences("auto_buy_books", 0).contains("42"));
    }

    @Test
    public void readComicFetchesTheComicIntoTheDownloadFolderAndOpensItAtItsFirstPage() throws Exception {
        try (LocalServer server = new LocalServer().answer("/books/tale.cbz", cbz())) {
            // The download is saved under the URL path's last segment without its query, so the
            // comicid link still gives /download/tale.cbz.
            Activity store = BookStoreTabsTest.tapStoreLink("ndaction:readcomic(" + server.url("/books/tale.cbz?comicid=5") + ")");
            LocalServer.waitFor(() -> shadowOf(store).peekNextStartedActivity() != null);

            Intent started = shadowOf(store).getNextStartedActivity();
            assertEquals(ComicActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(PathUtils.getAbsolutePath("/download/tale.cbz"), started.getData().getPath());
            ComicActivity comic = Robolectric.buildActivity(ComicActivity.class, started).setup().get();
            // The main looper is run so the page reaches the image view before its drawable is
            // checked.
            ShadowLooper.idleMainLooper();
            assertNotNull(((ImageView) comic.findViewById(com.baidu.shucheng.R.id.imageView)).getDrawable());
        }
    }

    @Test
    public void readComicAskingForTheChapterListOpensTheComicWithItsChapterList() throws Exception {
        try (LocalServer server = new LocalServer().answer("/books/tale.cbz", cbz())) {
            // "&chapter=dir" follows the closing parenthesis, outside the URL, and makes the comic
            // open with its chapter list.
            Activity store = BookStoreTabsTest.tapStoreLink("ndaction:readcomic(" + server.url("/books/tale.cbz") + ")&chapter=dir");
            LocalServer.waitFor(() -> shadowOf(store).peekNextStartedActivity() != null);

            Robolectric.buildActivity(ComicActivity.class, shadowOf(store).getNextStartedActivity()).setup();
            // The list dialog is not shown during setup, so the looper is advanced 300 ms before
            // the latest dialog is read.
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            AlertDialog chapters = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("目录", shadowOf(chapters).getTitle());
            // The list's first entry is the archive's file name.
            assertEquals("tale.cbz", chapters.getListView().getAdapter().getItem(0));
        }
    }

    /** A comic of one picture. */
    private static byte[] cbz() throws Exception {
        ByteArrayOutputStream cbz = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(cbz)) {
            zip.putNextEntry(new ZipEntry("p1.png"));
            // A blank 40x60 bitmap compressed as PNG at quality 100 becomes the single entry
            // p1.png.
            Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, zip);
            zip.closeEntry();
        }
        // The bytes are read after try-with-resources has closed the ZipOutputStream, which
        // finishes the archive.
        return cbz.toByteArray();
    }

    @Test
    public void readMagFetchesTheIssueWhichTheMagazineReaderStillRefusesAsUnlicensed() throws Exception {
        try (LocalServer server = new LocalServer().answer("/books/issue.ndb", "NDB issue 2026-12")) {
            Activity store = BookStoreTabsTest.tapStoreLink("ndaction:readmag(" + server.url("/books/issue.ndb?bookid=m3") + ")");
            LocalServer.waitFor(() -> shadowOf(store).peekNextStartedActivity() != null);

            Intent started = shadowOf(store).getNextStartedActivity();
            // The "bookId" extra joins the downloaded file's path and the link's bookid m3 with
            // "@".
            assertEquals(PathUtils.getAbsolutePath("/download/issue.ndb") + "@m3", started.getStringExtra("bookId"));
            MagazineActivity reader = Robolectric.buildActivity(MagazineActivity.class, started).setup().get();
            // The reader finishes on its own after reading the issue, so the test waits for that
            // before reading the toast.
            LocalServer.waitFor(reader::isFinishing);
            assertEquals("此书未获授权，无法阅读", Fixtures.toast());
        }
    }

    @Test
    public void lastReadOpensTheNewestHistoryBookThatStillExists() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        File kept = Fixtures.write(new File(dir, "kept.txt"), "text");
        FavoriteDao dao = new FavoriteDao();
        dao.open();
        dao.addHistory(history(kept.getAbsolutePath(), 1000));
        // gone.txt is never written, so its row is skipped even though it is newer (2000 against
        // 1000), and kept.txt opens.
        dao.addHistory(history(new File(dir, "gone.txt").getAbsolutePath(), 2000));
        dao.close();

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NdActionDispatcher.getInstance(activity).dispatch(new WebView(activity), "ndaction:lastread()", null, null, false);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(kept.getAbsolutePath(), started.getStringExtra("absolutePath"));
    }

    /**
     * Builds a history row with only a path and an add time; the add time decides which row counts
     * as newest.
     */
    private static FavoriteBook history(String path, long time) {
        FavoriteBook book = new FavoriteBook();
        book.setPath(path);
        book.setAddTime(time);
        return book;
    }
}
