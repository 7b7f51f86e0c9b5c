/*
 * Follows a favorite link from a bare activity into the detail screen it starts, served by a local
 * server on "/personal/1003". The test checks the first tab's two books and deletes the second
 * through its long-press menu. It then switches to the second tab, whose request gets an error and
 * leaves that list empty.
 */
package com.baidu.shucheng91.zone.personal;

import static com.baidu.netprotocol.netreader.LocalServer.waitFor;
import static com.baidu.netprotocol.netreader.LocalServer.wire;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.baidu.netprotocol.netreader.LocalServer;
import com.baidu.shucheng91.zone.ndaction.NdActionDispatcher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class FavoriteMetaDetailTest {
    private LocalServer server;

    @Before
    public void startServer() throws Exception {
        // Requests with "op=" get a bare success, the restype=5 list gets two entries, and
        // everything else, such as the second tab's restype=8, gets -1.
        server = new LocalServer().answer("/personal/1003", ask -> ask.contains("op=") ? wire(10000, "")
                : ask.contains("restype=5") ? wire(10000, "", wire(2, 20, 1, 1), 2, entry("1", "Moon"), entry("2", "Sea"))
                : wire(-1, ""));
    }

    @After
    public void stopServer() {
        server.close();
    }

    @Test
    public void favoriteLinkListsBooksAndDeleteRemovesTheRow() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // Dispatch reports the link as handled and queues the detail intent read on the next line.
        assertTrue(NdActionDispatcher.getInstance(page).dispatch(null, "ndaction:favorite()", null, null, false));
        Intent intent = shadowOf(page).getNextStartedActivity();
        MetaDetailActivity activity = Robolectric.buildActivity(MetaDetailActivity.class, intent).setup().get();
        FavoriteMetaDetail detail = (FavoriteMetaDetail) activity.metaDetail;
        ListView list = detail.lv_first;
        waitFor(() -> list.getAdapter() != null);
        // mt=4& is dropped before comparing, so only page, size and type are checked.
        assertEquals("/personal/1003?pi=1&ps=20&restype=5", server.asked.get(0).replace("mt=4&", ""));
        assertEquals(2, detail.adapter_first.getCount());

        // A ListView makes its row views only in layout, so without this getChildAt(1) would have
        // no row to press.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        View row = list.getChildAt(1);
        list.getOnItemLongClickListener().onItemLongClick(list, row, 1, 1);
        // Picks menu item 1, then confirms with the positive button.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> detail.adapter_first.getCount() == 1);
        // The last request deletes id 2, so only Moon stays.
        assertTrue(server.asked.get(server.asked.size() - 1).contains("op=del"));
        assertTrue(server.asked.get(server.asked.size() - 1).contains("id=2"));
        assertEquals("Moon", detail.adapter_first.getEntryList().get(0).name);

        detail.tab = 2;
        detail.resetTabPanel();
        // The wait ends when future is null, which the checks take as the tab's load being over.
        waitFor(() -> detail.future == null);
        assertEquals(View.VISIBLE, detail.rg_second.getVisibility());
        assertEquals(View.GONE, detail.rg_first.getVisibility());
        assertTrue(server.asked.get(server.asked.size() - 1).contains("restype=8"));
        assertEquals(0, detail.adapter_second.getCount());
    }

    private static byte[] entry(String id, String name) {
        return wire(id, name, "Author", "", "ndaction:readbook(" + id + ")", "2026-01-01");
    }
}
