/*
 * Robolectric tests for a store text book read online, served by a LocalServer that a fresh setup
 * starts and closes around each test. The server's answers describe book b9, "Tale": four chapters
 * with c2 charged, plain "Text of <id>" bodies, a 300-line body for c3, batch-purchase offers and
 * their prices, and a code -1 catch-all. A test opens the reader by tapping an ndaction link
 * through the store tabs and building the activity from the intent that tap starts. It then waits
 * until content is ready or a dialog shows. The server's record of requested paths is used to
 * check what was fetched, and that the charged chapter's text never was.
 */
package com.baidu.shucheng91.bookread.text;

import static com.baidu.netprotocol.netreader.LocalServer.waitFor;
import static com.baidu.shucheng.Fixtures.find;
import static com.baidu.shucheng.Fixtures.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.netprotocol.netreader.LocalServer;
import com.baidu.shucheng.Fixtures;
import com.baidu.shucheng.ui.bookstore.BookStoreTabsTest;
import com.baidu.shucheng.ui.main.MainActivity;
import com.baidu.shucheng91.R;
import com.baidu.shucheng91.favorite.FavoritesActivity;
import com.baidu.shucheng91.payment.PurchaseRecord;
import com.baidu.shucheng91.zone.novelzone.ROChapterActivity;
import com.baidu.shucheng91.zone.novelzone.TROChapterActivity;
import com.nd.android.pandareaderlib.util.storage.PathUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.stream.IntStream;

/** A store text book read from its link: chapters from the server, turned, listed, and a paid one offered. */
@RunWith(RobolectricTestRunner.class)
public class StoreBookReaderTest {
    /**
     * A new server for each test, set up by startServer and closed by stopServer.
     */
    private LocalServer server;
    /**
     * The same list object as server.asked, so requests made later in the test appear in it.
     */
    private List<String> asked;

    @Before
    public void startServer() throws Exception {
        // The answers are registered in order: the rule for c3's text comes before the general
        // chapter rule, and the empty catch-all comes last. c3's 300 lines give chapter Four more
        // than one page, which readAndLeave relies on.
        server = new LocalServer()
                .answer("/book/chapters", "{\"code\":0,\"result\":[{\"chapterid\":\"c0\",\"chaptername\":\"One\",\"ischarge\":0},"
                        + "{\"chapterid\":\"c1\",\"chaptername\":\"Two\",\"ischarge\":0},"
                        + "{\"chapterid\":\"c2\",\"chaptername\":\"Three\",\"ischarge\":1,\"price\":10},"
                        + "{\"chapterid\":\"c3\",\"chaptername\":\"Four\",\"ischarge\":0}]}")
                .answer("chapterid=c3", String.join("\n", Collections.nCopies(300, "床前明月光，疑是地上霜。")))
                .answer("/book/chapter?", ask -> "Text of " + ask.replaceAll(".*chapterid=(\\w+).*", "$1"))
                .answer("/book/batchpurchasemode", "{\"code\":0,\"result\":{\"pandamulitywmlinfo\":"
                        + "[{\"id\":\"1\",\"name\":\"20 chapters\",\"type\":0,\"href\":\"/book/batch?count=\"},"
                        + "{\"id\":\"2\",\"name\":\"Next 10 chapters\",\"type\":0,\"href\":\"/book/tenprice?count=10\"}],"
                        + "\"custommulitywmlinfo\":[{\"id\":\"3\",\"name\":\"Custom\",\"href\":\"/book/customprice?count=\",\"surpluschpcount\":20}]}}")
                .answer("price?count=", "{\"code\":0,\"result\":{\"sumprice\":\"30\",\"message\":\"Buy 10 chapters\","
                        + "\"chaptercount\":10,\"price\":30,\"originalprice\":40,\"balance\":35}}")
                .answer("", "{\"code\":-1}");
        asked = server.asked;
    }

    @After
    public void stopServer() {
        server.close();
    }

    /**
     * For example, link("readbook", "chapter=1") gives "ndaction:readbook(" followed by the server
     * URL for /book?bookid=b9&bookname=Tale&chapter=1, then ")".
     */
    private String link(String action, String query) {
        return "ndaction:" + action + "(" + server.url("/book?bookid=b9&bookname=Tale&" + query) + ")";
    }

    /** The reader started with the intent the link sends. */
    private TextViewerActivity read(String action, String query) throws Exception {
        return open(shadowOf(BookStoreTabsTest.tapStoreLink(link(action, query))).getNextStartedActivity());
    }

    private static TextViewerActivity open(Intent intent) throws Exception {
        // setup() runs create, start and resume. The wait also ends on any dialog, because a
        // charged chapter shows the purchase dialog instead of content.
        TextViewerActivity reader = Robolectric.buildActivity(TextViewerActivity.class, intent).setup().get();
        waitFor(() -> reader.contentReady || ShadowDialog.getLatestDialog() != null);
        return reader;
    }

    private static String page(TextViewerActivity reader) {
        return reader.textPanelView.getPage().getText();
    }

    @Test
    public void readBookOpensTheLinksChapterFetchedFromTheServerAndCached() throws Exception {
        // Store-tab requests made by tapping the link are dropped, so the first remaining request
        // is the chapter list (page 1, size 20) and the next is chapter c1.
        TextViewerActivity reader = read("readbook", "chapter=1");

        assertEquals("Text of c1", page(reader));
        assertEquals("Tale", ((TextView) reader.findViewById(R.id.reader_title)).getText().toString());
        asked.removeIf(a -> a.startsWith("/bookstore/tabs"));
        assertTrue(asked.toString(), asked.get(0).startsWith("/book/chapters?bookid=b9&pageindex=1&pagesize=20"));
        assertTrue(asked.toString(), asked.get(1).startsWith("/book/chapter?bookid=b9&chapterid=c1"));
        // The fetched chapter is cached as a file under the storage root at /download/b9/c1.txt,
        // and the reader reads that path.
        assertEquals(PathUtils.getAbsolutePath("/download/b9/c1.txt"), reader.filePath);
        assertTrue(new File(reader.filePath).isFile());
    }

    @Test
    public void mainActivitysOfflineBookOpensInTheReader() throws Exception {
        // The bundle is attached to the application info before the keys are put. Because it is
        // the same object, MainActivity sees both keys when it reads its metadata.
        Bundle apk = new Bundle();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(
                RuntimeEnvironment.getApplication().getPackageName()).applicationInfo.metaData = apk;
        apk.putString("OFFLINE_BOOK_ID", "b9");
        apk.putString("OFFLINE_BOOK_SOURCE", "bundled");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // Starting from the launcher, MainActivity opens the offline book in the reader at its
        // first chapter, c0.
        TextViewerActivity reader = open(shadowOf(main).getNextStartedActivity());

        assertEquals("Text of c0", page(reader));
        assertTrue(reader.isOnlineBook());
    }

    @Test
    public void aHistoryLinkOpensAtItsChapterAndPlace() throws Exception {
        // A history link can carry the chapter index and a location. The reader opens c0 at offset
        // 5.
        TextViewerActivity reader = read("readonline", "opentype=2&location=5&chapterindex=0");

        assertEquals("Text of c0", reader.textReader.getText());
        assertEquals(5, reader.textPanelView.getActualOffset());
        assertTrue(reader.isOnlineBook());
    }

    /** Chapter Four read to its second page and left; the place there. */
    private long readAndLeave() throws Exception {
        // Chapter index 3 is "Four", the long chapter, so turning one page leaves a non-zero place
        // before leaving.
        TextViewerActivity reader = read("readbook", "chapter=3");
        reader.readSettingsProvider.onNextPage();
        reader.onBackPressed();
        return reader.textPanelView.getActualOffset();
    }

    /** The reader the intent starts shows chapter Four online at the place. */
    private static void assertReopened(Intent intent, long place) throws Exception {
        TextViewerActivity back = open(intent);
        // Index 3 confirms that the reopened reader is on chapter Four, fetched online.
        assertEquals(3, back.onlineChapters.index);
        assertEquals(place, back.textPanelView.getActualOffset());
    }

    @Test
    public void leavingKeepsThePlaceInTheChapterAndTheSameLinkAndTheReadingHistoryReturnToIt() throws Exception {
        long place = readAndLeave();
        assertTrue(place > 0);

        // Reading the same link again restores the saved place rather than starting the chapter
        // over.
        TextViewerActivity again = read("readbook", "chapter=3");
        assertEquals(place, again.textPanelView.getActualOffset());
        again.onBackPressed();

        // the reading history in another book's menu opens the store book again, its chapters online
        TextViewerActivity local = ReaderMenusTest.open(Fixtures.write(File.createTempFile("local", ".txt"), "床前明月光"));
        local.openCatalog();
        BookMenuDialog menu = (BookMenuDialog) ShadowDialog.getLatestDialog();
        waitFor(() -> menu.loaded);
        // The first row that carries a book is the store book's history entry, which is checked by
        // its title. Clicking that row's view from the adapter starts the reader again.
        int row = IntStream.range(0, menu.chapterItems.size()).filter(i -> menu.chapterItems.get(i).getBook() != null).findFirst().getAsInt();
        assertEquals("Tale", menu.chapterItems.get(row).getTitle());
        menu.topPager.getAdapter().getView(row, null, menu.topPager).performClick();
        assertReopened(shadowOf(local).getNextStartedActivity(), place);
    }

    @Test
    public void theHistoryScreensRowOfTheStoreBookReopensItAtItsPlace() throws Exception {
        long place = readAndLeave();
        // The history link starts FavoritesActivity, and its first row is the book just left.
        FavoritesActivity history = Robolectric.buildActivity(FavoritesActivity.class,
                shadowOf(BookStoreTabsTest.tapStoreLink("ndaction:history()")).getNextStartedActivity()).setup().get();
        ListView rows = find(history.getWindow().getDecorView(), v -> v instanceof ListView);
        rows.performItemClick(null, 0, 0);
        assertReopened(shadowOf(history).getNextStartedActivity(), place);
    }

    @Test
    public void theLastReadLinkReopensTheStoreBookAtItsPlace() throws Exception {
        long place = readAndLeave();
        assertReopened(shadowOf(BookStoreTabsTest.tapStoreLink("ndaction:lastread()")).getNextStartedActivity(), place);
    }

    @Test
    public void turningPastAChaptersEndFetchesTheNextAndBeforeItsStartThePrevious() throws Exception {
        // Each short chapter fits on one page, so the next page passes the end and fetches c1, and
        // the previous page goes back to c0.
        TextViewerActivity reader = read("readbook", "chapter=0");
        assertEquals("Text of c0", page(reader));

        reader.readSettingsProvider.onNextPage();
        waitFor(() -> reader.contentReady && page(reader).equals("Text of c1"));
        assertEquals("Text of c1", page(reader));
        assertEquals(1, reader.onlineChapters.index);

        reader.readSettingsProvider.onPrevPage();
        waitFor(() -> reader.contentReady && page(reader).equals("Text of c0"));
        assertEquals("Text of c0", page(reader));

        // the progress panel's next-chapter button fetches the next chapter as well
        reader.showDialog(457);
        // The progress menu's next_chapter button fetches the following chapter just as turning
        // does.
        reader.progressMenu.findView(R.id.next_chapter).performClick();
        waitFor(() -> reader.contentReady && page(reader).equals("Text of c1"));
        assertEquals("Text of c1", page(reader));
    }

    @Test
    public void theCatalogueListsTheOnlineChaptersAndThePickedOneOpensInTheReader() throws Exception {
        TextViewerActivity reader = read("readbook", "chapter=1");

        // Opening the catalog starts ROChapterActivity with the current index, 1, and finishes the
        // reader.
        new PopupMenuCallback(reader).onCatalogClick();
        Intent list = shadowOf(reader).getNextStartedActivity();
        assertEquals(ROChapterActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(1, list.getIntExtra("chapterIndex", -1));
        assertTrue(reader.isFinishing());
        ROChapterActivity chapters = Robolectric.buildActivity(ROChapterActivity.class, list).setup().get();
        ListView rows = find(chapters.getWindow().getDecorView(), v -> v instanceof ListView);
        // The list fills from the server asynchronously, so the test waits for all four chapters.
        waitFor(() -> rows.getCount() == 4);

        rows.performItemClick(null, 0, 0);
        Intent again = shadowOf(chapters).getNextStartedActivity();
        assertEquals(TextViewerActivity.class.getName(), again.getComponent().getClassName());
        // Picking row 0 starts the reader with the index passed as the string "0".
        assertEquals("0", again.getStringExtra("ndaction_chapter_index"));
    }

    @Test
    public void aPaidChapterShowsThePurchaseDialogWithTheBalanceAndStaysUnbought() throws Exception {
        // Chapter 2 is charged, so opening it shows the purchase dialog with its title and a
        // balance of 0.
        TextViewerActivity reader = read("readbook", "chapter=2");

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Three", ((TextView) dialog.findViewById(R.id.purchase_title)).getText().toString());
        assertEquals("0" + reader.getString(R.string.buy_dlwithcache_mobi),
                ((TextView) dialog.findViewById(R.id.purchase_balance)).getText().toString());

        // Confirming is refused with the payment-unavailable toast. The chapter stays unbought,
        // and its text is never requested.
        dialog.findViewById(R.id.purchase_confirm).performClick();
        assertEquals(reader.getString(R.string.payment_unavailable), toast());
        assertFalse(PurchaseRecord.isPurchased("b9", "c2"));
        assertFalse(asked.toString(), asked.stream().anyMatch(a -> a.contains("chapterid=c2")));

        // The back key closes only the dialog; the reader stays open.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(dialog.isShowing());
        assertFalse(reader.isFinishing());
    }

    @Test
    public void theDownloadButtonOffersBatchesAndAnOfferBuysOnInTheChapterPurchase() throws Exception {
        TextViewerActivity reader = read("readbook", "chapter=1");

        reader.showDialog(457);
        reader.progressMenu.findView(R.id.btn_download).performClick();
        Dialog offers = ShadowDialog.getLatestDialog();
        // Offers load from the batch-purchase answer, so the test waits for the row. The click
        // goes to the TextView's parent, the row that handles taps.
        waitFor(() -> offer(offers, "20 chapters") != null);
        ((View) offer(offers, "20 chapters").getParent()).performClick();

        Intent purchase = shadowOf(reader).getNextStartedActivity();
        assertEquals(TROChapterActivity.class.getName(), purchase.getComponent().getClassName());
        assertEquals("b9", purchase.getStringExtra("bookid"));
    }

    /**
     * Returns the TextView whose text equals the name, or nothing until the offers have loaded,
     * which is what the callers' waits rely on.
     */
    private static View offer(Dialog offers, String name) {
        return find(offers.getWindow().getDecorView(),
                v -> v instanceof TextView && name.equals(((TextView) v).getText().toString()));
    }

    /** The download button's offer with the name (what a tap picks). */
    private static View pickOffer(TextViewerActivity reader, String name) throws Exception {
        reader.showDialog(457);
        reader.progressMenu.findView(R.id.btn_download).performClick();
        Dialog offers = ShadowDialog.getLatestDialog();
        waitFor(() -> offer(offers, name) != null);
        return (View) offer(offers, name).getParent();
    }

    /** The chapter purchase that the picked offer opened, once it shows the batch's dialog. */
    private static Dialog batchDialog(TextViewerActivity reader) throws Exception {
        // Builds the purchase activity from the intent the offer started, then waits for its batch
        // dialog, recognised by its balance view.
        Robolectric.buildActivity(TROChapterActivity.class, shadowOf(reader).getNextStartedActivity()).setup();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.hit_balance) != null);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * After the click, the main looper is idled so that work the tap posts runs before the caller
     * goes on.
     */
    private static void tap(Dialog dialog, String button) {
        find(dialog.getWindow().getDecorView(), v -> v instanceof TextView && button.equals(((TextView) v).getText().toString())).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachBatchOfferAsksThePriceAtItsOwnAddressForItsOwnCount() throws Exception {
        TextViewerActivity reader = read("readbook", "chapter=1");
        // The first offer's href already has count=10. Its request adds bookid, booktype=0 and
        // count=10 after it.
        pickOffer(reader, "Next 10 chapters").performClick();
        batchDialog(reader);
        // a second later, as a user comes back to the download button (quicker taps are ignored)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        pickOffer(reader, "Custom").performClick();
        Dialog count = ShadowDialog.getLatestDialog();
        ((TextView) count.findViewById(R.id.input_count)).setText("5");
        tap(count, "确定");
        batchDialog(reader);

        assertTrue(asked.toString(), asked.stream().anyMatch(a -> a.startsWith("/book/tenprice?count=10&bookid=b9&booktype=0&count=10&")));
        assertTrue(asked.toString(), asked.stream().anyMatch(a -> a.startsWith("/book/customprice?count=5&bookid=b9&booktype=0&count=5&")));
    }

    @Test
    public void aCountPastedLongerThanAnIntIsHeldToTheChaptersLeft() throws Exception {
        TextViewerActivity reader = read("readbook", "chapter=1");
        pickOffer(reader, "Custom").performClick();
        TextView count = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.input_count);
        // Appending gives "12345678901234", which is too large for an int. The field shows 20, the
        // custom offer's surpluschpcount.
        count.setText("12");
        count.getEditableText().append("345678901234");
        assertEquals("20", count.getText().toString());
    }

    @Test
    public void theBatchDialogShowsTheServersPriceCountAndBalanceAndBuyingIsRefused() throws Exception {
        TextViewerActivity reader = read("readbook", "chapter=1");
        pickOffer(reader, "Next 10 chapters").performClick();
        Dialog dialog = batchDialog(reader);
        // The count, price and balance come from the price answer: 10 chapters, 30 coins and 35
        // coins.
        assertEquals("10章", ((TextView) dialog.findViewById(R.id.hit_chapter_count)).getText().toString());
        assertEquals("30 coins", ((TextView) dialog.findViewById(R.id.hit_price)).getText().toString());
        assertEquals("35 coins", ((TextView) dialog.findViewById(R.id.hit_balance)).getText().toString());

        // Confirming the batch is refused the same way as a single chapter. c2 is not bought and
        // not fetched.
        tap(dialog, reader.getString(R.string.sure_dl_audio_files));
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(reader.getString(R.string.payment_unavailable), toast());
        assertFalse(PurchaseRecord.isPurchased("b9", "c2"));
        assertFalse(asked.toString(), asked.stream().anyMatch(a -> a.contains("chapterid=c2")));
    }

    @Test
    public void listenOnlineOpensTheBookWithTheListenPanelPlaying() throws Exception {
        // The listenonline action opens the first chapter with the listen panel already playing.
        TextViewerActivity reader = read("listenonline", "chapter=0");

        assertEquals("Text of c0", page(reader));
        assertTrue(reader.listenPanel.playing);
    }
}
