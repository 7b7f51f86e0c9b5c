/*
 * Tests the page screen opened as the search home. One test follows a searchbook link and then
 * runs a link typed into the search box; the other pulls the page down to reload it.
 * startSearchHome asks a plain host activity to open the screen, then builds the screen from the
 * intent the host recorded.
 */
package com.baidu.shucheng.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.baidu.netprotocol.netreader.LocalServer;
import com.baidu.netprotocol.netreader.NetParameters;
import com.baidu.shucheng.Fixtures;
import com.baidu.shucheng91.AboutActivity;
import com.baidu.shucheng91.R;
import com.baidu.shucheng91.common.view.RefreshGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class CommWebViewActivityTest {

    private static CommWebViewActivity startSearchHome() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CommWebViewActivity.startSearchHome(host);
        // startSearchHome only starts an intent, so the screen exists only once Robolectric builds
        // it from the host's next started intent.
        return Robolectric.buildActivity(CommWebViewActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    @Test
    public void searchHomeSearchesTheKeywordOfASearchbookLinkAndRunsATypedLink() throws Exception {
        try (LocalServer server = new LocalServer()) {
            CommWebViewActivity search = startSearchHome();
            ShadowWebView web = shadowOf(search.webView);
            // With no keyword, the screen loads the plain search URL.
            assertEquals(NetParameters.getSearchUrl(null), web.getLastLoadedUrl());

            // The server only supplies a real URL for the link. The page expected afterwards is
            // the search URL for the link's keyword, not the link's own address.
            assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(search.webView,
                    "ndaction:searchbook(" + server.url("/search") + "?keyword=Tale)"));
            assertEquals(NetParameters.getSearchUrl("Tale"), web.getLastLoadedUrl());

            // a link typed in the search box runs with no page, like the about action
            ((EditText) search.findViewById(R.id.head_search_field)).setText("ndaction:about()");
            // head_back is what runs the field's text here, and the link starts its screen from
            // this activity.
            search.findViewById(R.id.head_back).performClick();
            Intent started = shadowOf(search).getNextStartedActivity();
            assertEquals(AboutActivity.class.getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void pullingThePageDownReloadsIt() {
        CommWebViewActivity page = startSearchHome();
        RefreshGroup group = (RefreshGroup) page.findViewById(R.id.v3_refresh_group);
        Fixtures.pullDown(group);
        assertTrue(group.isRefreshing());
        // One pull gives exactly one reload of the page's WebView.
        assertEquals(1, shadowOf(page.webView).getReloadInvocations());
    }
}
