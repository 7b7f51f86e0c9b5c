/*
 * Runs the home screen's store tab under Robolectric against a LocalServer that is started before
 * each test and closed after it. The tests check the tab titles and page URLs, a page's loading
 * view and pull-to-refresh, and where each "ndaction:" link leads. launchStore starts MainActivity
 * from a launcher intent and steps the main looper until the store fragment has built its page
 * views. The tests and helpers then drive those pages' WebViews through Robolectric shadows.
 * actionScreens and tapStoreLink are public static so other test classes can reuse the same launch
 * and link table, as ShelfListTest does with tapStoreLink.
 */
package com.baidu.shucheng.ui.bookstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.netprotocol.netreader.LocalServer;
import com.baidu.shucheng.Fixtures;
import com.baidu.shucheng.data.BookStoreTabLoader;
import com.baidu.shucheng.ui.common.CommWebViewActivity;
import com.baidu.shucheng.ui.main.MainActivity;
import com.baidu.shucheng.ui.main.MainTabsFragment;
import com.baidu.shucheng91.AboutActivity;
import com.baidu.shucheng91.R;
import com.baidu.shucheng91.common.view.RefreshGroup;
import com.baidu.shucheng91.favorite.FavoritesActivity;
import com.baidu.shucheng91.setting.SettingOther;
import com.baidu.shucheng91.zone.ShowInfoBrowserActivity;
import com.baidu.shucheng91.zone.StyleActivity;
import com.baidu.shucheng91.zone.account.NewChangeAccountActivity;
import com.baidu.shucheng91.zone.personal.MetaDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BookStoreTabsTest {

    private LocalServer server;
    /**
     * Root URL of this test's server, from url(""). Expected page URLs are built on it, and a
     * relative tab url from the server is expected to be resolved against it.
     */
    private String base;

    /**
     * Each test gets its own server and base, so answers set with server.answer in one test are
     * gone in the next.
     */
    @Before
    public void startServer() throws Exception {
        server = new LocalServer();
        base = server.url("");
    }

    @After
    public void stopServer() {
        server.close();
    }

    /**
     * With no saved tab list, four default tabs are expected, each loading its own path on the
     * server with mt=4 appended.
     */
    @Test
    public void withoutSavedListStoreShowsDefaultTabsEachLoadingItsServerPageAndPullReloads() throws Exception {
        BookStoreFragment store = launchStore();

        assertEquals(Arrays.asList("精选", "男生", "女生", "出版"), titles(store));
        assertEquals(Arrays.asList(base + "/bookstore/choice?mt=4", base + "/bookstore/boy?mt=4",
                base + "/bookstore/girl?mt=4", base + "/bookstore/publish?mt=4"), loadedUrls(store));

        View page = store.pageViews.get(0);
        WebView web = (WebView) page.findViewById(R.id.refresh_web);
        RefreshGroup group = (RefreshGroup) page.findViewById(R.id.refresh_group);
        // Child 1 of the refresh group is taken as the loading view, so this depends on the order
        // of RefreshGroup's children.
        View loading = group.getChildAt(1);
        // The shadow WebView fetches and renders nothing, so the client's page-start and
        // page-finish callbacks are called by hand to move the loading view.
        shadowOf(web).getWebViewClient().onPageStarted(web, web.getUrl(), null);
        assertEquals(View.VISIBLE, loading.getVisibility());
        shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());
        assertEquals(View.GONE, loading.getVisibility());

        // After the pull, exactly one reload is expected, and the group stays refreshing until the
        // chrome client reports progress 100.
        Fixtures.pullDown(group);
        assertTrue(group.isRefreshing());
        assertEquals(1, shadowOf(web).getReloadInvocations());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertFalse(group.isRefreshing());
    }

    @Test
    public void listFetchedAtStartIsSavedAndShownOnNextLaunch() throws Exception {
        // The first entry has a relative url with urltype 0; the second has an absolute url with
        // urltype 1. This lets the test tell how each kind is turned into a page URL.
        server.answer("/bookstore/tabs", "[{\"title\":\"排行\",\"url\":\"/rank?type=week\",\"urltype\":0},"
                + "{\"title\":\"活动\",\"url\":\"" + base + "/event\",\"urltype\":1}]");
        launchStore();
        // The fetch finishes on another thread, so a fresh loader polls the saved list every 50
        // ms, up to 200 times (about 10 seconds), until it holds both tabs. If it never does, the
        // loop just ends and the asserts below fail.
        BookStoreTabLoader loader = new BookStoreTabLoader(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 200 && loader.getCachedTabs().getTabs().size() != 2; i++) {
            Thread.sleep(50);
        }

        BookStoreFragment store = launchStore();

        assertEquals(Arrays.asList("排行", "活动"), titles(store));
        // The relative url gains base and mt=4, while the urltype 1 entry loads exactly as given,
        // with no mt=4.
        assertEquals(Arrays.asList(base + "/rank?type=week&mt=4", base + "/event"), loadedUrls(store));
    }

    /** The screens that "ndaction:" links open, from a store page or from a caller with no page. */
    public static Map<String, Class<?>> actionScreens(String base) {
        // A LinkedHashMap keeps the links in the order listed, so they are fired and checked in
        // that order. Each call builds a new map that callers may add to. Some actions share a
        // screen (login and share, history and bookmark), so only the keys are unique.
        Map<String, Class<?>> opens = new LinkedHashMap<String, Class<?>>();
        opens.put("ndaction:about()", AboutActivity.class);
        opens.put("ndaction:setting()", SettingOther.class);
        opens.put("ndaction:favorite()", MetaDetailActivity.class);
        opens.put("ndaction:login()", NewChangeAccountActivity.class);
        opens.put("ndaction:share()", NewChangeAccountActivity.class);
        opens.put("ndaction:history()", FavoritesActivity.class);
        opens.put("ndaction:bookmark()", FavoritesActivity.class);
        // readbyte carries a URL, built on base so it points at this test's server.
        opens.put("ndaction:readbyte(" + base + "/rank)", StyleActivity.class);
        opens.put("ndaction:rechargepandacoin()", ShowInfoBrowserActivity.class);
        return opens;
    }

    /** Links of the store pages: "ndaction:" links run their actions, other links load in the page. */
    @Test
    public void storePageLinksOpenWhatTheirActionsOpen() throws Exception {
        BookStoreFragment store = launchStore();
        WebView web = (WebView) store.pageViews.get(0).findViewById(R.id.refresh_web);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The activity shadow queues every started intent, and getNextStartedActivity takes them
        // in order. So each link's intent is read right after its own call.
        ShadowActivity main = shadowOf(store.getActivity());

        Map<String, Class<?>> opens = actionScreens(base);
        opens.put("ndaction:help()", CommWebViewActivity.class);
        Map<String, Intent> started = new LinkedHashMap<String, Intent>();
        for (Map.Entry<String, Class<?>> link : opens.entrySet()) {
            // Every action link must be consumed, returning true, and its next started intent must
            // name the mapped class. The link itself is the failure message.
            assertTrue(link.getKey(), client.shouldOverrideUrlLoading(web, link.getKey()));
            Intent intent = main.getNextStartedActivity();
            assertEquals(link.getKey(), link.getValue().getName(), intent.getComponent().getClassName());
            started.put(link.getKey(), intent);
        }
        // help: the page shipped in the assets for the device's language
        assertEquals("file:///android_asset/help/help_en.html", started.get("ndaction:help()").getStringExtra("url"));
        // readbyte passes the whole link, not only its URL, as code_visit_url.
        assertEquals("ndaction:readbyte(" + base + "/rank)",
                started.get("ndaction:readbyte(" + base + "/rank)").getStringExtra("code_visit_url"));
        // recharge: the server's recharge page, in the screen that refreshes the session when it closes
        Intent recharge = started.get("ndaction:rechargepandacoin()");
        assertEquals(base + "/user/recharge?mt=4", recharge.getStringExtra("code_visit_url"));
        assertTrue(recharge.getBooleanExtra("goto_recharge", false));

        // go, visit and news load in the page itself; news from the server setting
        assertTrue(client.shouldOverrideUrlLoading(web, "ndaction:go(" + base + "/go)"));
        assertEquals(base + "/go", web.getUrl());
        assertTrue(client.shouldOverrideUrlLoading(web, "ndaction:visit(" + base + "/visit)"));
        assertEquals(base + "/visit", web.getUrl());
        assertTrue(client.shouldOverrideUrlLoading(web, "ndaction:news()"));
        assertEquals(base + "/LinksForiPhone.aspx?type=news", web.getUrl());
        // any other link loads as a page
        assertFalse(client.shouldOverrideUrlLoading(web, base + "/book/detail?bookid=7"));
    }

    /** Starts the app as the launcher does and runs the looper until the home's store tab has its pages. */
    public static BookStoreFragment launchStore() throws InterruptedException {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.baidu.shucheng", MainActivity.class.getName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        BookStoreFragment store = null;
        // Up to 100 rounds, each moving looper time on by 500 ms and sleeping 20 ms of real time
        // for background work. That caps the wait at about 50 s of looper time and 2 s of wall
        // time. store keeps its last value in rounds where the tabs fragment is not found yet.
        for (int i = 0; i < 100 && (store == null || store.pageViews == null); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(20);
            MainTabsFragment tabs = Fixtures.fragment(activity.getSupportFragmentManager(), MainTabsFragment.class);
            store = tabs == null ? store : tabs.getBookstoreFragment();
        }
        assertNotNull(store);
        // A last idle runs whatever the final round posted before the caller reads the pages.
        shadowOf(Looper.getMainLooper()).idle();
        return store;
    }

    /** Taps the link on the first page of MainActivity's store tab; the page's activity, which started only what the link did. */
    public static Activity tapStoreLink(String link) throws InterruptedException {
        BookStoreFragment store = launchStore();
        shadowOf(store.getActivity()).clearNextStartedActivities();
        WebView page = (WebView) store.pageViews.get(0).findViewById(R.id.refresh_web);
        assertTrue(link, shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link));
        return store.getActivity();
    }

    /**
     * getPageTitle returns a CharSequence, hence String.valueOf; a null title would turn into the
     * text "null".
     */
    private static List<String> titles(BookStoreFragment store) {
        ViewPager pager = (ViewPager) store.getView().findViewById(R.id.book_store_view_pager);
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            titles.add(String.valueOf(pager.getAdapter().getPageTitle(i)));
        }
        return titles;
    }

    /**
     * getLastLoadedUrl gives the last URL passed to loadUrl on each page's WebView, listed in
     * pageViews order.
     */
    private static List<String> loadedUrls(BookStoreFragment store) {
        List<String> urls = new ArrayList<String>();
        for (View page : store.pageViews) {
            urls.add(shadowOf((WebView) page.findViewById(R.id.refresh_web)).getLastLoadedUrl());
        }
        return urls;
    }
}
