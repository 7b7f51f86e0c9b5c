/*
 * Covers the web-based screens. The book shop loads a store page for each tab and hands server
 * links to the info browser. The info browser loads the feedback page, adds the session id to
 * pages and steps back through history on payment pages. Each test builds the activity under
 * Robolectric and drives its WebViewClient directly through ShadowWebView, checking the last
 * loaded URL and the intents started. The session test saves a session in SessionManager and
 * clears it in finally, so other tests do not see it.
 */
package com.baidu.shucheng91.zone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.baidu.netprotocol.netreader.NetParameters;
import com.baidu.shucheng.R;
import com.baidu.shucheng91.UrlConstants;
import com.baidu.shucheng91.common.FeedbackUrlProvider;
import com.baidu.shucheng91.common.view.TabGroup;
import com.baidu.shucheng91.zone.ndaction.NdActionDispatcher;
import com.baidu.shucheng91.zone.sessionmanage.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class BrowserScreensTest {

    @Test
    public void bookShopLoadsItsStorePageAndOpensLinksInTheInfoBrowser() {
        BookShopActivity shop = Robolectric.buildActivity(BookShopActivity.class).setup().get();
        ShadowWebView web = shadowOf((WebView) shop.webView);
        // Setup loads the home tab's page, the URL NetParameters builds for SHOP_HOME.
        assertEquals(NetParameters.getUrl(UrlConstants.SHOP_HOME), web.getLastLoadedUrl());

        ((TabGroup) shop.findViewById(R.id.top_table_group)).getChildAt(1).performClick();
        assertEquals(NetParameters.getUrl(UrlConstants.SHOP_NOVEL), web.getLastLoadedUrl());

        String link = NetParameters.getServer() + "/book/detail?bookid=7";
        // Returning true means the shop handles the server link itself: it starts the info browser
        // with the link in "code_visit_url" instead of loading it.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(shop.webView, link));
        Intent next = shadowOf(shop).getNextStartedActivity();
        assertEquals(ShowInfoBrowserActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(link, next.getStringExtra("code_visit_url"));
    }

    @Test
    public void feedbackActionOpensTheInfoBrowserOnItsPage() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // dispatch returns true when the action runs; the feedback action starts an intent on the
        // host, which is then used to build the info browser.
        assertTrue(NdActionDispatcher.getInstance(host).dispatch(new WebView(host), "ndaction:feedback()", null, null, false));
        Intent intent = shadowOf(host).getNextStartedActivity();

        ShowInfoBrowserActivity info = Robolectric.buildActivity(ShowInfoBrowserActivity.class, intent).setup().get();
        ShadowWebView web = shadowOf((WebView) info.webView);
        assertEquals(FeedbackUrlProvider.getUrl(), web.getLastLoadedUrl());
        assertEquals(View.VISIBLE, info.findViewById(R.id.btn_close).getVisibility());

        // a "gosns" link on the page loads its server page in the same view
        web.getWebViewClient().shouldOverrideUrlLoading(info.webView, "ndaction:gosns(/sns/home)");
        // The gosns path is joined to the server address and gets mt=4 and a resolution parameter
        // in its query.
        assertTrue(web.getLastLoadedUrl().startsWith(NetParameters.getServer() + "/sns/home?mt=4&resolution="));
    }

    @Test
    public void infoPageCarriesTheSessionIdAndAPaymentPageStepsBackAsItSays() {
        SessionManager.save("S1", "reader", false);
        try {
            String page = NetParameters.getServer() + "/pay/start";
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowInfoBrowserActivity.class)
                    .putExtra("code_visit_url", page);
            ShowInfoBrowserActivity info = Robolectric.buildActivity(ShowInfoBrowserActivity.class, intent).setup().get();
            ShadowWebView web = shadowOf((WebView) info.webView);
            // The saved session id S1 is appended as a query to a page URL that had none.
            assertEquals(page + "?sessionid=S1", web.getLastLoadedUrl());

            // Three pages are pushed, so the history reads start, confirm, card; backstep=2 from
            // the payment URL goes two entries back, to start.
            web.pushEntryToHistory(page);
            web.pushEntryToHistory(NetParameters.getServer() + "/pay/confirm");
            web.pushEntryToHistory(NetParameters.getServer() + "/pay/card");
            web.getWebViewClient().onPageStarted(info.webView, "http://mpay.pay.example/sjpay/pay/done?backstep=2&a=b", null);
            assertEquals(page, info.webView.getOriginalUrl());
        } finally {
            SessionManager.save(null, null, false);
        }
    }

    @Test
    public void netErrorPageReloadsTheTabAndAFailedPageShowsTheErrorLayout() {
        BookShopActivity shop = Robolectric.buildActivity(BookShopActivity.class).setup().get();
        ShadowWebView web = shadowOf((WebView) shop.webView);
        shop.webView.loadUrl("file:///android_asset/NetConnectError.htm");
        // Reloading the network-error page loads the tab's page instead of calling reload, which
        // is why the shadow counts no reload call.
        shop.webView.reload();
        assertEquals(NetParameters.getUrl(UrlConstants.SHOP_HOME), web.getLastLoadedUrl());
        assertEquals(0, web.getReloadInvocations());

        // A failed load with error code -2 shows the error layout, and its reload button hides it
        // again.
        web.getWebViewClient().onReceivedError(shop.webView, -2, "no network", web.getLastLoadedUrl());
        View error = shop.findViewById(R.id.error_layout);
        assertEquals(View.VISIBLE, error.getVisibility());
        error.findViewById(R.id.reloadbtn).performClick();
        assertNotEquals(View.VISIBLE, error.getVisibility());
    }
}
