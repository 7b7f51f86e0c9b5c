package com.baidu.shucheng.ui.bookstore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.netprotocol.netreader.LocalServer;
import com.baidu.shucheng.ui.common.CommWebViewActivity;
import com.baidu.shucheng91.AboutActivity;
import com.baidu.shucheng91.R;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.LinkedHashMap;
import java.util.Map;

/** Links of the home's store pages: "ndaction:" links run their actions, other links load in the page. */
@RunWith(RobolectricTestRunner.class)
public class StoreLinksTest {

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
    public void storePageLinksOpenWhatTheirActionsOpen() throws Exception {
        BookStoreFragment store = BookStoreTabsTest.launchStore();
        WebView web = (WebView) store.pageViews.get(0).findViewById(R.id.refresh_web);
        WebViewClient client = shadowOf(web).getWebViewClient();
        ShadowActivity main = shadowOf(store.getActivity());

        Map<String, Class<?>> opens = new LinkedHashMap<String, Class<?>>();
        opens.put("ndaction:about()", AboutActivity.class);
        opens.put("ndaction:setting()", SettingOther.class);
        opens.put("ndaction:favorite()", MetaDetailActivity.class);
        opens.put("ndaction:login()", NewChangeAccountActivity.class);
        opens.put("ndaction:share()", NewChangeAccountActivity.class);
        opens.put("ndaction:history()", FavoritesActivity.class);
        opens.put("ndaction:bookmark()", FavoritesActivity.class);
        opens.put("ndaction:help()", CommWebViewActivity.class);
        opens.put("ndaction:readbyte(" + base + "/rank)", StyleActivity.class);
        opens.put("ndaction:rechargepandacoin()", ShowInfoBrowserActivity.class);
        Map<String, Intent> started = new LinkedHashMap<String, Intent>();
        for (Map.Entry<String, Class<?>> link : opens.entrySet()) {
            assertTrue(link.getKey(), client.shouldOverrideUrlLoading(web, link.getKey()));
            Intent intent = main.getNextStartedActivity();
            assertEquals(link.getKey(), link.getValue().getName(), intent.getComponent().getClassName());
            started.put(link.getKey(), intent);
        }
        // help: the page shipped in the assets for the device's language
        assertEquals("file:///android_asset/help/help_en.html", started.get("ndaction:help()").getStringExtra("url"));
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
}
