package com.baidu.shucheng.ui.bookstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;

import com.baidu.netprotocol.netreader.LocalServer;
import com.baidu.shucheng.Fixtures;
import com.baidu.shucheng.data.BookStoreTabLoader;
import com.baidu.shucheng.ui.main.MainActivity;
import com.baidu.shucheng.ui.main.MainTabsFragment;
import com.baidu.shucheng91.R;
import com.baidu.shucheng91.common.view.RefreshGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BookStoreTabsTest {

    private LocalServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        server = new LocalServer();
        base = server.url("");
    }

    @After
    public void stopServer() {
        server.close();
    }

    @Test
    public void withoutSavedListStoreShowsDefaultTabsEachLoadingItsServerPageAndPullReloads() throws Exception {
        BookStoreFragment store = launchStore();

        assertEquals(Arrays.asList("精选", "男生", "女生", "出版"), titles(store));
        assertEquals(Arrays.asList(base + "/bookstore/choice?mt=4", base + "/bookstore/boy?mt=4",
                base + "/bookstore/girl?mt=4", base + "/bookstore/publish?mt=4"), loadedUrls(store));

        View page = store.pageViews.get(0);
        WebView web = (WebView) page.findViewById(R.id.refresh_web);
        RefreshGroup group = (RefreshGroup) page.findViewById(R.id.refresh_group);
        View loading = group.getChildAt(1);
        shadowOf(web).getWebViewClient().onPageStarted(web, web.getUrl(), null);
        assertEquals(View.VISIBLE, loading.getVisibility());
        shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());
        assertEquals(View.GONE, loading.getVisibility());

        Fixtures.pullDown(group);
        assertTrue(group.isRefreshing());
        assertEquals(1, shadowOf(web).getReloadInvocations());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertFalse(group.isRefreshing());
    }

    @Test
    public void listFetchedAtStartIsSavedAndShownOnNextLaunch() throws Exception {
        server.answer("/bookstore/tabs", "[{\"title\":\"排行\",\"url\":\"/rank?type=week\",\"urltype\":0},"
                + "{\"title\":\"活动\",\"url\":\"" + base + "/event\",\"urltype\":1}]");
        launchStore();
        BookStoreTabLoader loader = new BookStoreTabLoader(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 200 && loader.getCachedTabs().getTabs().size() != 2; i++) {
            Thread.sleep(50);
        }

        BookStoreFragment store = launchStore();

        assertEquals(Arrays.asList("排行", "活动"), titles(store));
        assertEquals(Arrays.asList(base + "/rank?type=week&mt=4", base + "/event"), loadedUrls(store));
    }

    /** Starts the app as the launcher does and runs the looper until the home's store tab has its pages. */
    public static BookStoreFragment launchStore() throws InterruptedException {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.baidu.shucheng", MainActivity.class.getName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        BookStoreFragment store = null;
        for (int i = 0; i < 100 && (store == null || store.pageViews == null); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(20);
            MainTabsFragment tabs = Fixtures.fragment(activity.getSupportFragmentManager(), MainTabsFragment.class);
            store = tabs == null ? store : tabs.getBookstoreFragment();
        }
        assertNotNull(store);
        shadowOf(Looper.getMainLooper()).idle();
        return store;
    }

    private static List<String> titles(BookStoreFragment store) {
        ViewPager pager = (ViewPager) store.getView().findViewById(R.id.book_store_view_pager);
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            titles.add(String.valueOf(pager.getAdapter().getPageTitle(i)));
        }
        return titles;
    }

    private static List<String> loadedUrls(BookStoreFragment store) {
        List<String> urls = new ArrayList<String>();
        for (View page : store.pageViews) {
            urls.add(shadowOf((WebView) page.findViewById(R.id.refresh_web)).getLastLoadedUrl());
        }
        return urls;
    }
}
