/*
 * Runs the style-page screens against JSON forms served by a fresh LocalServer per test. Each test
 * opens a screen with the same extras its callers use and waits for the page to load off the main
 * thread. It then clicks a drawn row and checks the intent of the next started activity, or the
 * requests the server recorded in order in server.asked. Rows are located by their visible text
 * and then by the nearest clickable ancestor. StyleActivity, PyhActivity and SearchActivity are
 * covered, including the win-ad form, search, and the filter round trip.
 */
package com.baidu.shucheng91.zone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.baidu.netprotocol.NdSearchFilterData;
import com.baidu.netprotocol.netreader.LocalServer;
import com.baidu.shucheng.Fixtures;
import com.baidu.shucheng.R;
import com.baidu.shucheng.ui.bookstore.BookStoreTabsTest;
import com.baidu.shucheng.ui.common.CommWebViewActivity;
import com.baidu.shucheng91.bookread.text.TextViewerActivity;
import com.baidu.shucheng91.common.CallbackManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

/** The old home's style pages, started with the intents their callers send, on pages from a local server. */
@RunWith(RobolectricTestRunner.class)
public class StylePagesTest {
    /**
     * Replaced before every test and closed after it, so answers and recorded requests never leak
     * between tests.
     */
    private LocalServer server;

    @Before
    public void setUp() throws IOException {
        server = new LocalServer();
    }

    @After
    public void tearDown() {
        server.close();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The assertion re-checks the condition, so the test fails here rather than carrying on if
        // waiting ended without it holding.
        LocalServer.waitFor(done);
        assertTrue(done.getAsBoolean());
    }

    /** A style page as StyleActivity's callers open it, once its forms are drawn. */
    private StyleActivity openPage(String forms) throws Exception {
        // Every page opened through this helper uses the same "/page" address, so a later call
        // replaces the forms an earlier page would get on reload.
        server.answer("/page", "{\"formList\":[" + forms + "]}");
        // The address is wrapped in an ndaction readbyte link, the form StyleActivity reads from
        // its visit-url extra.
        Intent intent = new Intent().putExtra("code_visit_url", "ndaction:readbyte(" + server.url("/page") + ")");
        StyleActivity page = Robolectric.buildActivity(StyleActivity.class, intent).setup().get();
        // Style form data appears only after the served JSON has been fetched and parsed.
        waitFor(() -> page.getStyleLayout().getStyleFormData() != null);
        return page;
    }

    private static View text(View root, String text) {
        // Matches the whole displayed text exactly, so a partial string finds nothing and fails
        // the assertion.
        View found = Fixtures.find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
        assertNotNull(text, found);
        return found;
    }

    /** The row (the clickable view) that shows the text. */
    private static View row(View root, String text) {
        View v = text(root, text);
        // Climbs from the text to the first ancestor with a click listener, which is the row that
        // handles the tap. A clickable ancestor must exist for the loop to end on a view.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static Intent started(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so each call sees the next launch.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    @Test
    public void commentTapOpensItsWebPageAndShowsTheCountsItPostsBack() throws Exception {
        // commentId "c1" is the key the drawn comment listens on for count updates posted through
        // CallbackManager.
        StyleActivity page = openPage("{\"style\":\"COMMENT\",\"dataItemList\":[{\"commentId\":\"c1\",\"userName\":\"Ann\","
                + "\"content\":\"Good book\",\"href\":\"" + server.url("/comment/1") + "\"}]}");
        // Comment items are drawn after the form data arrives, so the test also waits for the text
        // itself.
        waitFor(() -> Fixtures.find(page.getRootView(), v -> v instanceof TextView
                && "Good book".equals(((TextView) v).getText().toString())) != null);

        // the whole comment (its text panel sends the link alone)
        View comment = (View) row(page.getRootView(), "Good book").getParent();
        // Starts above the text panel's row and keeps climbing to the comment's own clickable
        // container, which opens the web page.
        while (!comment.hasOnClickListeners()) {
            comment = (View) comment.getParent();
        }
        comment.performClick();
        Intent web = started(page);
        assertEquals(CommWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server.url("/comment/1"), web.getStringExtra("url"));
        Bundle counts = new Bundle();
        counts.putInt("upCount", 5);
        // Posting under the comment's id with an "upCount" of 5 must redraw that comment's up
        // count as the text "5".
        CallbackManager.getInstance().post("c1", counts);
        assertEquals("5", ((TextView) comment.findViewById(R.id.upCount)).getText().toString());
    }

    @Test
    public void commentBookCoverOpensTheBooksPage() throws Exception {
        String book = "ndaction:readbyte(" + server.url("/book/9") + ")";
        StyleActivity page = openPage("{\"style\":\"COMMENT\",\"dataItemList\":[{\"userName\":\"Ann\",\"content\":\"Good book\","
                + "\"imgType\":\"BOOK_COVER\",\"bookHref\":\"" + book + "\"}]}");
        // Waits until the cover is both present and shown, because a cover that is present but not
        // yet shown is not ready to tap.
        waitFor(() -> Fixtures.find(page.getRootView(), v -> v.getId() == R.id.cover && v.isShown()) != null);

        Fixtures.find(page.getRootView(), v -> v.getId() == R.id.cover).performClick();
        // The book link is passed through unchanged as the visit url of the started page.
        assertEquals(book, started(page).getStringExtra("code_visit_url"));
    }

    @Test
    public void rankRowReadbyteLinkOpensItsStylePage() throws Exception {
        // A readbyte link on a rank row opens another StyleActivity rather than a web page.
        String link = "ndaction:readbyte(" + server.url("/book/7") + ")";
        StyleActivity page = openPage("{\"style\":\"RANK_LIST\",\"dataItemList\":[{\"title\":\"Top book\",\"introduce\":\"A tale\","
                + "\"href\":\"" + link + "\"}]}");

        row(page.getRootView(), "Top book").performClick();
        Intent next = started(page);
        assertEquals(StyleActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(link, next.getStringExtra("code_visit_url"));
    }

    @Test
    public void channelStoryRowOpensItsPage() throws Exception {
        // a page address, which only the page's click listener opens (an "ndaction:" link runs before it)
        String story = server.url("/story/3");
        server.answer("/pandapyhurl", "{\"formList\":[{\"style\":\"OPT_WIDGET_BUTTON\",\"dataItemList\":["
                + "{\"resID\":\"a\",\"caption\":\"Picks\",\"mockType\":\"PYH_BAR\",\"href\":\"ndaction:readbyte(" + server.url("/picks") + ")\"}]}]}")
                .answer("/picks", "{\"formList\":[{\"style\":\"RANK_LIST\",\"dataItemList\":[{\"title\":\"Night story\","
                        + "\"introduce\":\"\",\"href\":\"" + story + "\"}]}]}");
        // the old home's channel tab opens it so
        PyhActivity channels = Robolectric.buildActivity(PyhActivity.class,
                new Intent().putExtra("no_title_bar", true)).setup().get();
        waitFor(() -> Fixtures.find(channels.getRootView(), v -> v instanceof TextView
                && "Night story".equals(((TextView) v).getText().toString())) != null);

        // The row's plain address has no ndaction prefix, so the page's own listener handles it
        // and opens a web view with it as the url.
        row(channels.getRootView(), "Night story").performClick();
        Intent next = started(channels);
        assertEquals(CommWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(story, next.getStringExtra("url"));
    }

    @Test
    public void rechargeButtonOpensTheServersRechargePage() throws Exception {
        // rowCol 1 lays the button form out in a single column, so the caption row can be found on
        // its own.
        StyleActivity page = openPage("{\"style\":\"OPT_WIDGET_BUTTON\",\"rowCol\":1,\"dataItemList\":[{\"mockType\":"
                + "\"TAB_HOME\",\"caption\":\"Recharge\",\"href\":\"ndaction:rechargepandacoin()\"}]}");

        row(page.getRootView(), "Recharge").performClick();
        Intent recharge = started(page);
        assertEquals(ShowInfoBrowserActivity.class.getName(), recharge.getComponent().getClassName());
        assertTrue(recharge.getBooleanExtra("goto_recharge", false));
        // The recharge action builds its target from the server's own base address, which is why
        // the expected url comes from server.url.
        assertEquals(server.url("/user/recharge?mt=4"), recharge.getStringExtra("code_visit_url"));
    }

    @Test
    public void replySentFromAPageReloadsThePageTwoScreensBelow() throws Exception {
        // Three pages are opened in a stack: this book page, a comments page, and the reply page
        // on top, two screens above the book page.
        StyleActivity book = openPage("{\"style\":\"RANK_LIST\",\"dataItemList\":[{\"title\":\"Top book\",\"introduce\":\"\"}]}");
        openPage("{\"style\":\"RANK_LIST\",\"dataItemList\":[{\"title\":\"Comments\",\"introduce\":\"\"}]}");
        // The reply call gets a plain answer here, so the only work that follows is the reload.
        server.answer("/reply", "{\"code\":0,\"result\":{}}");
        StyleActivity comment = openPage("{\"style\":\"OPT_WIDGET_BUTTON\",\"rowCol\":1,\"dataItemList\":[{\"mockType\":"
                + "\"DETAIL_FLOWER_EGG\",\"caption\":\"Reply\",\"href\":\"ndaction:revertcomment(" + server.url("/reply") + ")\"}]}");
        // Drops the three "/page" loads, so indexes 0 and 1 below are the reply and the reload
        // that follows it.
        server.asked.clear();

        row(comment.getRootView(), "Reply").performClick();
        waitFor(() -> server.asked.size() == 2);
        assertTrue(server.asked.toString(), server.asked.get(0).startsWith("/reply"));
        // After the reply, the server's "/page" answer is the reply page's form, so a reload of
        // the book page now draws "Reply".
        assertEquals("/page", server.asked.get(1));
        // the book page (the pages share an address here) is drawn again from what the server now sends
        waitFor(() -> Fixtures.find(book.getRootView(), v -> v instanceof TextView
                && "Reply".equals(((TextView) v).getText().toString())) != null);
    }

    /** The ad code reads the network's type name, which a device always has. */
    private static void connectWifi() {
        // The factory has no type-name argument, so the name is written into the field by
        // reflection below.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        // Installs the network as active, which the ad code queries before requesting the banner.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(wifi);
    }

    @Test
    public void winAdFormShowsItsPictureAndBookAndHidesTheBannerWithoutAnAd() throws Exception {
        // A small real PNG is served, so the picture request gets bytes that decode as an image.
        Bitmap picture = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        server.answer("/banner.png", png.toByteArray());
        connectWifi();
        // Two items: a picture that links to "/sale", and a reading-history book entry.
        StyleActivity page = openPage("{\"style\":\"WIN_AD\",\"dataItemList\":["
                + "{\"img\":\"" + server.url("/banner.png") + "\",\"href\":\"" + server.url("/sale") + "\"},"
                + "{\"title\":\"Moon\",\"bookName\":\"Moon\",\"bookPath\":\"/Books/moon.txt\",\"readTime\":\"2026-01-02 10:00:00\",\"percent\":\"30\",\"historyData\":{}}]}");
        ViewPager pager = Fixtures.find(page.getRootView(), ViewPager.class::isInstance);
        // The ad launch request must go out before the pager count is checked, so that the missing
        // ad has already been settled.
        waitFor(() -> server.asked.stream().anyMatch(a -> a.startsWith("/rs/adpmobile/launch")));

        // the picture and the book; no ad came, so no ad page
        assertEquals(2, pager.getAdapter().getCount());
        View first = pager.getChildAt(0);
        waitFor(() -> server.asked.contains("/banner.png"));
        text(page.getRootView(), "Moon");
        // The book's "30" percent is shown through the cr_percent string format.
        text(page.getRootView(), page.getString(R.string.cr_percent, "30"));
        // The first pager child is the picture, and tapping it opens its href as the url extra.
        first.performClick();
        assertEquals(server.url("/sale"), started(page).getStringExtra("url"));
    }

    @Test
    public void winAdFormAsksForItsBannerOnMobileDataWithoutThePhoneStatePermission() throws Exception {
        // The same setup as connectWifi, but with a mobile network, so the banner request is made
        // on mobile data.
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(mobile, "mTypeName", "MOBILE");
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(mobile);
        // the user declined the phone-state permission
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
                .setReadPhoneStatePermission(false);
        openPage("{\"style\":\"WIN_AD\",\"dataItemList\":[{\"title\":\"Moon\",\"bookName\":\"Moon\",\"bookPath\":\"/Books/moon.txt\","
                + "\"readTime\":\"2026-01-02 10:00:00\",\"percent\":\"30\",\"historyData\":{}}]}");
        // Passing needs only that the ad launch request is still sent with the permission denied.
        waitFor(() -> server.asked.stream().anyMatch(a -> a.startsWith("/rs/adpmobile/launch")));
    }

    @Test
    public void winAdBookShowsItsChapterOfTheTotalKeptWhenTheReaderOpenedTheStoreBook() throws Exception {
        // Twenty chapters are listed while the answer reports a total of 22, so the percent must
        // use the reported total.
        String chapters = IntStream.range(0, 20).mapToObj(i -> "{\"chapterid\":\"c" + i + "\",\"chaptername\":\"Chapter " + i + "\"}")
                .collect(Collectors.joining(","));
        server.answer("/book/chapters", "{\"code\":0,\"total\":22,\"result\":[" + chapters + "]}").answer("/book/chapter?", "Text");
        String link = "ndaction:readbook(" + server.url("/book?bookid=b22&bookname=Tale&chapter=0") + ")";
        // Opening the book through the store link makes the reader record the book and its chapter
        // total.
        Robolectric.buildActivity(TextViewerActivity.class, started(BookStoreTabsTest.tapStoreLink(link))).setup();
        // The first chapter text request shows that the reader has loaded the book and recorded
        // its total.
        waitFor(() -> server.asked.stream().anyMatch(a -> a.startsWith("/book/chapter?bookid=b22")));

        connectWifi();
        // The book id b22 matches the book the reader opened, so its kept total of 22 applies
        // here.
        StyleActivity page = openPage("{\"style\":\"WIN_AD\",\"dataItemList\":[{\"id\":\"b22\",\"title\":\"Tale\",\"bookName\":\"Tale\","
                + "\"readTime\":\"2026-01-02 10:00:00\",\"currentChapterIndex\":4,\"historyData\":{\"chapterUrl\":\"" + link + "\",\"chapterName\":\"Chapter 4\"}}]}");
        waitFor(() -> Fixtures.find(page.getRootView(), v -> v.getId() == R.id.clc_chapter_num_tv) != null);
        // chapter index 4 is the fifth of 22
        text(page.getRootView(), page.getString(R.string.cr_percent, "22.73"));
    }

    @Test
    public void searchShowsTheResultsOfTheKeyword() throws Exception {
        server.answer("/searchurl", "{\"formList\":[{\"style\":\"RANK_LIST\",\"dataItemList\":[{\"title\":\"Tea book\",\"introduce\":\"\"}]}]}")
                .answer("", "{}");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                new Intent().putExtra("keyword", "tea")).setup().get();

        // The results load asynchronously into contentLayout; its form data is set once they are
        // parsed.
        waitFor(() -> search.contentLayout.getStyleFormData() != null);
        // The keyword typed in the intent must be appended to the search address as the KeyWord
        // query value.
        assertTrue(server.asked.toString(), server.asked.stream().anyMatch(a -> a.startsWith("/searchurl") && a.endsWith("&KeyWord=tea")));
        assertEquals(View.VISIBLE, search.contentLayout.getVisibility());
        // After results load, the content layout replaces the search home layout.
        assertEquals(View.GONE, search.homeLayout.getVisibility());
        assertTrue(text(search.contentLayout, "Tea book").isShown());
    }

    @Test
    public void filterLinkOpensTheFiltersAndAChosenFilterReloadsTheResults() throws Exception {
        String filters = server.url("/filters?KeyWord=tea&pid=3");
        // The "sort=new" answer supplies the refreshed results, which are requested only after the
        // filter is chosen.
        server.answer("sort=new", "{\"formList\":[{\"style\":\"RANK_LIST\",\"dataItemList\":[{\"title\":\"New tea book\",\"introduce\":\"\"}]}]}")
                .answer("/searchurl", "{\"formList\":[{\"style\":\"RANK_LIST\",\"dataItemList\":[{\"title\":\"Filter\",\"introduce\":\"\","
                        + "\"href\":\"ndaction:searchfilter(" + filters + ")\"}]}]}")
                .answer("", "{}");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                new Intent().putExtra("keyword", "tea")).setup().get();
        waitFor(() -> search.contentLayout.getStyleFormData() != null);

        row(search.contentLayout, "Filter").performClick();
        Intent intent = started(search);
        assertEquals(SearchFilterActivity.class.getName(), intent.getComponent().getClassName());
        // The searchfilter link's address is passed through unchanged as the filter screen's url
        // extra.
        assertEquals(filters, intent.getStringExtra("url"));

        NdSearchFilterData.SearchFilterInfo newest = new NdSearchFilterData.SearchFilterInfo();
        newest.href = "sort=new";
        // Stands in for the filter screen's OK result with the keyword and one chosen filter whose
        // href is "sort=new".
        shadowOf(search).receiveResult(intent, Activity.RESULT_OK,
                new Intent().putExtra("args_keyword", "tea").putExtra("args_filter", SearchFilterActivityTest.oneChoice(newest)));

        waitFor(() -> Fixtures.find(search.contentLayout, v -> v instanceof TextView
                && "New tea book".equals(((TextView) v).getText().toString())) != null);
        // The chosen filter's href is appended after the keyword, giving an address ending
        // "&KeyWord=tea&sort=new".
        assertTrue(server.asked.toString(), server.asked.stream().anyMatch(a -> a.endsWith("&KeyWord=tea&sort=new")));
    }
}
