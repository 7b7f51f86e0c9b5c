package com.baidu.shucheng91.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.baidu.shucheng.ui.bookstore.BookStoreTabsTest;
import com.baidu.shucheng.ui.common.CommWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WXURLActivityTest {

    /** "baidushucheng://" links, which have no page, run the same actions as the store pages' links. */
    @Test
    public void appLinksRunTheirActionsWithoutAPage() {
        Map<String, Class<?>> opens = BookStoreTabsTest.actionScreens("http://127.0.0.1");
        opens.put("ndaction:visit(http://127.0.0.1/visit)", CommWebViewActivity.class);
        opens.put("ndaction:go(http://127.0.0.1/go)", CommWebViewActivity.class);
        for (Map.Entry<String, Class<?>> link : opens.entrySet()) {
            Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("baidushucheng://" + link.getKey()));
            WXURLActivity activity = Robolectric.buildActivity(WXURLActivity.class, view).setup().get();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(link.getKey(), link.getValue().getName(), started.getComponent().getClassName());
            assertTrue(activity.isFinishing());
        }
        // back has no page to step back in: the screen closes as after any link
        Intent back = new Intent(Intent.ACTION_VIEW, Uri.parse("baidushucheng://ndaction:back()"));
        assertTrue(Robolectric.buildActivity(WXURLActivity.class, back).setup().get().isFinishing());
    }

    /** A book link whose resource type is no number opens the book's page with the default type. */
    @Test
    public void bookLinkWithAWordForItsTypeOpensTheBookPage() {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("baidushucheng://href=book&bookid=123&restype=txt"));
        WXURLActivity activity = Robolectric.buildActivity(WXURLActivity.class, view).setup().get();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommWebViewActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getStringExtra("url").endsWith("&restype=5"));
        assertTrue(activity.isFinishing());
    }
}
