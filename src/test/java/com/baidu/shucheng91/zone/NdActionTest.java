/*
 * Checks ndaction links from parsing to running. The first test parses a link into its name, URL
 * and query parameters. The second dispatches several links from a plain activity and checks which
 * screen, if any, each one starts. The last two run the user-message link into SmsDetailActivity
 * against a LocalServer. They check what the conversation screen requests and whether it stays
 * open, depending on the session saved through SessionManager. LocalServer records each requested
 * path in asked, in order, and the tests poll with waitFor for work that does not finish during
 * setup.
 */
package com.baidu.shucheng91.zone;

import static com.baidu.netprotocol.netreader.LocalServer.waitFor;
import static com.baidu.netprotocol.netreader.LocalServer.wire;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.netprotocol.netreader.LocalServer;
import com.baidu.shucheng.R;
import com.baidu.shucheng91.bookshelf.usergrade.SmsDetailActivity;
import com.baidu.shucheng91.browser.filebrowser.FileBrowser;
import com.baidu.shucheng91.zone.ndaction.NdAction;
import com.baidu.shucheng91.zone.ndaction.NdAction2;
import com.baidu.shucheng91.zone.ndaction.NdActionDispatcher;
import com.baidu.shucheng91.zone.sessionmanage.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NdActionTest {

    @Test
    public void readOnlineLinkKeepsNameAddressAndParameters() {
        String link = "ndaction:readonline(http://127.0.0.1/book/inner?bookid=42&source=7)";
        NdAction2 action = NdAction.create(link);
        assertEquals("readonline", action.getName());
        assertEquals("http://127.0.0.1/book/inner?bookid=42&source=7", action.getUrl());
        // Parameter lookup ignores case: "BookId" finds the bookid value 42 in the URL.
        assertEquals("42", action.getParameter("BookId"));
        // toString gives back the original link unchanged.
        assertEquals(link, action.toString());

        // Quotes around the URL are stripped.
        assertEquals("http://x/y", NdAction2.parse("ndaction:visit('http://x/y')").getUrl());
        assertNull(NdAction2.parse("http://127.0.0.1/page"));
        // parse returns null for a link without the ndaction prefix and for one with an empty
        // name.
        assertNull(NdAction2.parse("ndaction:(x)"));
    }

    @Test
    public void dispatcherRunsTheNamedActionAndRefusesOthers() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NdActionDispatcher dispatcher = NdActionDispatcher.getInstance(activity);
        WebView view = new WebView(activity);

        assertTrue(dispatcher.dispatch(view, "ndaction:locallib()", null, null, false));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FileBrowser.class.getName(), started.getComponent().getClassName());
        // the action's name ends in a colon ("pyhreadbyte:"); links name it without one
        assertTrue(dispatcher.dispatch(view, "ndaction:pyhreadbyte(http://127.0.0.1/pyh)", null, null, false));
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PyhDetailActivity.class.getName(), started.getComponent().getClassName());
        // The link's URL reaches the detail screen in "code_visit_url".
        assertEquals("http://127.0.0.1/pyh", started.getStringExtra("code_visit_url"));

        // An unknown name and a plain URL both return false, and neither starts a screen, as the
        // null check below confirms.
        assertFalse(dispatcher.dispatch(view, "ndaction:nosuchaction()", null, null, false));
        assertFalse(dispatcher.dispatch(view, "http://127.0.0.1/page", null, null, false));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void userMessageLinkOpensTheConversationWhichClosesWhenSignedOut() throws Exception {
        // The message link's first request goes to "/personal/1001", and the conversation screen's
        // own request to "/personal/1014" comes second.
        try (LocalServer server = new LocalServer().answer("/personal/1001", wire(10000, "", "Moon", 2, "", "", 0))) {
            SessionManager.save("S1", "moon", true);
            Activity page = Robolectric.buildActivity(Activity.class).setup().get();
            NdActionDispatcher.getInstance(page).dispatch(new WebView(page), "ndaction:readusermessage(sendid=7&nickname=Sun)", null, null, false);
            // The conversation screen starts only after the server has answered, so the test polls
            // for a started intent.
            waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
            Intent conversation = shadowOf(page).getNextStartedActivity();
            assertEquals(SmsDetailActivity.class.getName(), conversation.getComponent().getClassName());

            // signed out before it opens: the screen closes, its setup still runs
            SessionManager.save(null, null, false);
            SmsDetailActivity screen = Robolectric.buildActivity(SmsDetailActivity.class, conversation).setup().get();
            // Two requests are expected, the dispatcher's and the screen's own, even though the
            // screen finishes.
            waitFor(() -> server.asked.size() == 2);
            assertTrue(screen.isFinishing());
            assertEquals("Sun", ((TextView) screen.findViewById(R.id.name_label)).getText().toString());
            // The screen's request carries the sendid 7 from the original link, and its name label
            // shows the nickname from the link.
            assertTrue(server.asked.get(1).startsWith("/personal/1014?") && server.asked.get(1).contains("sendid=7"));
        }
    }

    @Test
    public void conversationOpenedWithoutItsMessageLoadsAndStaysOpen() throws Exception {
        try (LocalServer server = new LocalServer().answer("/personal/1014", wire(10000, "", 0))) {
            SessionManager.save("S1", "moon", true);
            // Without a message extra, only user and nickname, the screen loads on its own with
            // one request and stays open.
            Intent open = new Intent().putExtra("user_id", "moon").putExtra("nickname", "Moon");
            SmsDetailActivity screen = Robolectric.buildActivity(SmsDetailActivity.class, open).setup().get();
            ListView list = (ListView) screen.findViewById(R.id.lv_more);
            waitFor(() -> list.getAdapter() != null);
            assertEquals(1, server.asked.size());
            assertFalse(screen.isFinishing());
        }
    }
}
