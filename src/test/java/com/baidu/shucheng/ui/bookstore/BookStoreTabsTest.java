package com.baidu.shucheng.ui.bookstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.baidu.netprotocol.netreader.NetParameters;
import com.baidu.shucheng.data.BookStoreTabLoader;
import com.baidu.shucheng91.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BookStoreTabsTest {

    public static class Host extends FragmentActivity implements OnFragmentInteractionListener {
    }

    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty(NetParameters.SERVER_PROPERTY, base);
    }

    @After
    public void stopServer() {
        server.stop(0);
        System.clearProperty(NetParameters.SERVER_PROPERTY);
    }

    @Test
    public void withoutSavedListShowsDefaultTabsEachLoadingItsServerPage() {
        BookStoreFragment store = show();

        assertEquals(Arrays.asList("精选", "男生", "女生", "出版"), titles(store));
        assertEquals(Arrays.asList(base + "/bookstore/choice?mt=4", base + "/bookstore/boy?mt=4",
                base + "/bookstore/girl?mt=4", base + "/bookstore/publish?mt=4"), loadedUrls(store));
    }

    @Test
    public void savedListGivesOneTabPerEntryAndUrlType1LoadsAsGiven() {
        BookStoreTabList saved = BookStoreTabList.parse("[{title:'排行',url:'/rank?type=week',urltype:0},"
                + "{title:'活动',url:'" + base + "/event',urltype:1}]");
        new BookStoreTabLoader(RuntimeEnvironment.getApplication()).saveTabs(saved);

        BookStoreFragment store = show();

        assertEquals(Arrays.asList("排行", "活动"), titles(store));
        assertEquals(Arrays.asList(base + "/rank?type=week&mt=4", base + "/event"), loadedUrls(store));
    }

    private BookStoreFragment show() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        BookStoreFragment store = BookStoreFragment.newInstance("", "");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, store).commitNow();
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
            assertTrue(page.getParent() != null);
            urls.add(shadowOf((android.webkit.WebView) page.findViewById(R.id.refresh_web)).getLastLoadedUrl());
        }
        return urls;
    }
}
