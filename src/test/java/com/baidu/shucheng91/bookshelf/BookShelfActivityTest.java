/*
 * Before each test, two small text books are written into the shelf folder while external storage
 * reads as mounted. The paged grid shelf, the book picker and NewBookshelf are each built and the
 * main looper idled so their listings load. A book's cell is found through its ItemTag file and
 * clicked, and the started intent is checked for the reader and the book's path. Other tests cover
 * signing in from a saved account against a LocalServer, and the prompt shown for a PDF while its
 * plugin is still downloading.
 */
package com.baidu.shucheng91.bookshelf;

import static com.baidu.netprotocol.netreader.LocalServer.waitFor;
import static com.baidu.netprotocol.netreader.LocalServer.wire;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.netprotocol.netreader.LocalServer;
import com.baidu.shucheng.Fixtures;
import com.baidu.shucheng91.R;
import com.baidu.shucheng91.bookread.text.TextViewerActivity;
import com.baidu.shucheng91.bookshelf.newbookshelf.NewBookshelf;
import com.baidu.shucheng91.plugin.PlugInDetailActivity;
import com.baidu.shucheng91.zone.sessionmanage.LoginInfo;
import com.baidu.shucheng91.zone.sessionmanage.SessionManager;
import com.nd.android.pandareaderlib.util.storage.PathUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/** The older shelf screens list the books in the shelf folder, and a tapped book opens in the reader. */
@RunWith(RobolectricTestRunner.class)
public class BookShelfActivityTest {
    /**
     * The first book written; assertOpened expects its path in the reader intent.
     */
    private File book;

    @Before
    public void writeBooks() throws Exception {
        // Storage is marked mounted before any file is written. Both books hold the same text, so
        // only their names tell them apart.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        book = write("三国演义.txt");
        write("水浒传.txt");
    }

    @Test
    public void gridShelfListsTheBooksAndOpensATappedOne() {
        BookShelfActivity shelf = Robolectric.buildActivity(BookShelfActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Only the pager's current page is searched, so the book has to be on the first shelf
        // page.
        View table = shelf.mShelfPagerAdapter.getCurrentPageView();
        View cover = find(table, book);
        // The name shown beside the cover has the .txt extension dropped.
        assertEquals("三国演义", ((TextView) ((View) cover.getParent()).findViewById(R.id.book_name)).getText().toString());
        cover.performClick();

        assertOpened(shadowOf(shelf).getNextStartedActivity());
    }

    @Test
    public void pickABookStartsEachBookOnTheCoverOfItsType() {
        BookSelectActivity pick = Robolectric.buildActivity(BookSelectActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        BookShelfImageView cover = (BookShelfImageView) find(pick.getWindow().getDecorView(), book);
        // the .txt cover the cache made for the book, not the empty placeholder
        Bitmap typeCover = BookCoverCache.getInstance().getCover(book.getAbsolutePath(), false);
        // assertSame checks identity: the view must show the very bitmap the cover cache holds.
        assertNotNull(typeCover);
        assertSame(typeCover, ((BitmapDrawable) cover.getDrawable()).getBitmap());
    }

    @Test
    public void newShelfListsTheBooksAndOpensATappedOne() {
        NewBookshelf shelf = Robolectric.buildActivity(NewBookshelf.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = (ListView) shelf.findViewById(R.id.book_shelf_list);
        // Rows are built straight from the adapter, so rows not yet on screen are checked too. The
        // first row whose name matches is clicked.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView name = (TextView) row.findViewById(R.id.bookshelf_item_bookname);
            if (name != null && "三国演义".equals(name.getText().toString())) {
                row.performClick();
                assertOpened(shadowOf(shelf).getNextStartedActivity());
                return;
            }
        }
        // Reached only when no row shows the book's name.
        throw new AssertionError("no row for the book");
    }

    @Test
    public void signedOutShelfSignsInAgainWithTheKeptAccount() throws Exception {
        try (LocalServer server = new LocalServer()) {
            // The canned reply includes S9, which the test later expects as the session id.
            server.answer("", wire(10000, "", 1, wire("1", "", 0, "S9", "moon", "t", 5, 1, "", "", "Moon", "", 0, 0, 0, "")));
            LoginInfo kept = new LoginInfo();
            kept.setAccount("moon");
            kept.setPassword("secret");
            // With an auto-login account saved, building the shelf signs in by itself; the test
            // waits until the session manager reports a login.
            SessionManager.saveAutoLogin(kept);

            Robolectric.buildActivity(BookShelfActivity.class).setup();
            waitFor(SessionManager::isLoggedIn);

            assertEquals("S9", SessionManager.getSessionId());
            // The first request must be the login call carrying the kept account and password in
            // its query.
            assertTrue(server.asked.get(0), server.asked.get(0).startsWith("/user/login?mt=4|account=moon&password=secret"));
        }
    }

    @Test
    public void pdfWhileThePluginDownloadsOffersThePluginPageForTheFile() throws Exception {
        File pdf = write("download/指南.pdf");
        // A partial file under plugin/tmp/pdfparser is the setup that makes the PDF plugin count
        // as downloading.
        Fixtures.write(new File(PathUtils.getAbsolutePath("/plugin/tmp/pdfparser")), "part");
        BookShelfActivity shelf = Robolectric.buildActivity(BookShelfActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        find(shelf.mShelfPagerAdapter.getCurrentPageView(), pdf).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("PDF插件正在下载，要查看下载吗？", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        // Confirming the prompt opens the plugin page for this file, with install_at_once false.
        dialog.findViewById(R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent page = shadowOf(shelf).getNextStartedActivity();
        assertEquals(PlugInDetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(pdf.getAbsolutePath(), page.getStringExtra("file_path"));
        assertFalse(page.getBooleanExtra("install_at_once", true));
    }

    private void assertOpened(Intent started) {
        // The started intent must name the reader and carry the absolute path of book.
        assertEquals(TextViewerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(book.getAbsolutePath(), started.getStringExtra("absolutePath"));
    }

    /** The cover cell that shows the file. */
    private static View find(View view, File file) {
        // Looks for a view whose tag is an ItemTag for exactly this file; File.equals compares the
        // paths.
        return Fixtures.find(view, v -> v.getTag() instanceof ItemTag && file.equals(((ItemTag) v.getTag()).getFile()));
    }

    private static File write(String name) throws Exception {
        // Every book gets the same short chapter text, and the name may include a subfolder such
        // as download/ below the shelf folder.
        return Fixtures.write(new File(ShelfPaths.getShelfDir(), name), "第一章 开始\n正文。");
    }
}
