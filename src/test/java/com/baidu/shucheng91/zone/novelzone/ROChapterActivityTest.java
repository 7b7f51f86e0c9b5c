/*
 * Runs the chapter list screen against a local server that serves a two-chapter list, chapter
 * text, a batch price and an error body for any other path. One test opens the free chapter and
 * checks that its text reaches the reader through a file. The others check that tapping the paid
 * chapter or the batch purchase view shows the payment-unavailable toast and leaves no purchase
 * record or local file. Each request made is read back in order from asked.
 */
package com.baidu.shucheng91.zone.novelzone;

import static com.baidu.netprotocol.netreader.LocalServer.waitFor;
import static com.baidu.shucheng.Fixtures.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.baidu.netprotocol.netreader.LocalServer;
import com.baidu.shucheng91.R;
import com.baidu.shucheng91.bookread.text.TextViewerActivity;
import com.baidu.shucheng91.payment.PurchaseRecord;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ROChapterActivityTest {
    private LocalServer server;
    private List<String> asked;

    @Before
    public void startServer() throws Exception {
        // Chapter c1 is free and c2 costs 10; the chapter answer takes chapterid from the request,
        // so a request for c1 gets "Text of c1".
        server = new LocalServer()
                .answer("/book/chapters", "{\"code\":0,\"result\":[{\"chapterid\":\"c1\",\"chaptername\":\"One\",\"ischarge\":0},"
                        + "{\"chapterid\":\"c2\",\"chaptername\":\"Two\",\"ischarge\":1,\"price\":10}]}")
                .answer("/book/chapter", ask -> "Text of " + ask.replaceAll(".*chapterid=(\\w+).*", "$1"))
                .answer("/book/discountsumprice", "{\"code\":0,\"result\":{\"sumprice\":\"10\"}}")
                .answer("", "{\"code\":-1}");
        asked = server.asked;
    }

    @After
    public void stopServer() {
        server.close();
    }

    /** The extras the image viewer sends when it opens a book's chapter list. */
    private ROChapterActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ROChapterActivity.class);
        intent.putExtra("chapterIndex", 0);
        intent.putExtra("bookid", "b7");
        intent.putExtra("bookname", "Night Book");
        intent.putExtra("siteFlag", 1);
        intent.putExtra("from", "TextViewer");
        ROChapterActivity activity = Robolectric.buildActivity(ROChapterActivity.class, intent).setup().get();
        // The list fills only after the server replies, so each test starts once both rows are
        // shown.
        waitFor(() -> activity.listView.getCount() == 2);
        return activity;
    }

    @Test
    public void listShowsChaptersAndAFreeChapterOpensInTheReader() throws Exception {
        ROChapterActivity activity = open();
        // The first request must be page 1, 20 per page, for the book id from the extras; the
        // message shows the request actually made.
        assertTrue(asked.get(0), asked.get(0).startsWith("/book/chapters?bookid=b7&pageindex=1&pagesize=20"));
        // Row 1 is c2: its second child holds the name and its first holds the price.
        BookChapterVipItem row = (BookChapterVipItem) activity.listView.getAdapter().getView(1, null, activity.listView);
        assertEquals("Two", ((TextView) row.getChildAt(1)).getText().toString());
        assertEquals("10 coins", ((TextView) row.getChildAt(0)).getText().toString());

        activity.listView.performItemClick(null, 0, 0);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent reader = shadowOf(activity).getNextStartedActivity();
        assertEquals(TextViewerActivity.class.getName(), reader.getComponent().getClassName());
        // The reader is handed a file path, and that file must hold exactly what the server sent
        // for c1.
        String text = new String(Files.readAllBytes(new File(reader.getStringExtra("absolutePath")).toPath()), StandardCharsets.UTF_8);
        assertEquals("Text of c1", text);
    }

    @Test
    public void aPaidChapterIsNeitherBoughtNorDownloaded() throws Exception {
        ROChapterActivity activity = open();
        activity.listView.performItemClick(null, 1, 1);
        // Runs the work queued on the main thread so the toast and any started activity exist
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.payment_unavailable), toast());
        // Neither a purchase record nor a downloaded file exists for c2, and the purchasing flag
        // is back to false.
        assertFalse(PurchaseRecord.isPurchased("b7", "c2"));
        assertNull(ChapterFileHelper.getLocalPath(activity.displayedChapters[1]));
        assertFalse(activity.purchasing);
    }

    @Test
    public void aBatchIsPricedButItsPurchaseIsRefused() throws Exception {
        ROChapterActivity activity = open();
        activity.purchaseView.performClick();
        // Waits until the latest dialog is the one holding the hit_balance view.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.hit_balance) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog.findViewById(R.id.hit_balance));
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.payment_unavailable), toast());
        // The batch was priced, but no chapter text was fetched.
        assertTrue(asked.toString(), asked.stream().anyMatch(a -> a.startsWith("/book/discountsumprice?bookid=b7")));
        assertFalse(asked.toString(), asked.stream().anyMatch(a -> a.startsWith("/book/chapter?")));
        assertFalse(PurchaseRecord.isPurchased("b7", "c2"));
        assertNull(ChapterFileHelper.getLocalPath(activity.displayedChapters[1]));
    }
}
