package com.baidu.shucheng91.zone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.baidu.shucheng91.browser.filebrowser.FileBrowser;
import com.baidu.shucheng91.zone.ndaction.NdAction;
import com.baidu.shucheng91.zone.ndaction.NdAction2;
import com.baidu.shucheng91.zone.ndaction.NdActionDispatcher;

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
        assertEquals("42", action.getParameter("BookId"));
        assertEquals(link, action.toString());

        assertEquals("http://x/y", NdAction2.parse("ndaction:visit('http://x/y')").getUrl());
        assertNull(NdAction2.parse("http://127.0.0.1/page"));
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
        assertEquals("http://127.0.0.1/pyh", started.getStringExtra("code_visit_url"));

        assertFalse(dispatcher.dispatch(view, "ndaction:nosuchaction()", null, null, false));
        assertFalse(dispatcher.dispatch(view, "http://127.0.0.1/page", null, null, false));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
