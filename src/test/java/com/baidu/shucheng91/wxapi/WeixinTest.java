/*
 * Builds the two entry screens with the intents the share SDK delivers and checks what each
 * request or response makes them do, then checks the share menu's rows for that app. fromWeixin
 * puts the command number into the "_wxapi_command_type" extra. Command 3 sent to the older entry
 * opens the book picker. Command 2 sent to the newer entry either requests a coin from the local
 * server or shows a toast, depending on its error code. The last test checks that the app's rows
 * are hidden yet report failure when their listener runs.
 */
package com.baidu.shucheng91.wxapi;

import static com.baidu.netprotocol.netreader.LocalServer.waitFor;
import static com.baidu.shucheng.Fixtures.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.baidu.netprotocol.netreader.LocalServer;
import com.baidu.shucheng.R;
import com.baidu.shucheng91.bookshelf.BookSelectActivity;
import com.baidu.shucheng91.share.ShareMenuActivity;
import com.baidu.shucheng91.share.common.ShareData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** WeChat's intents to the two entry screens (as WeChat sends them), and the share menu's WeChat rows. */
@RunWith(RobolectricTestRunner.class)
public class WeixinTest {

    /**
     * Targets the given entry class and adds only the command number; callers add response extras
     * such as the error code.
     */
    private static Intent fromWeixin(Class<? extends Activity> entry, int command) {
        return new Intent(RuntimeEnvironment.getApplication(), entry).putExtra("_wxapi_command_type", command);
    }

    @Test
    public void getMessageRequestToTheOldEntryOpensTheBookPicker() {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeixin(WXEntryActivity.class, 3)).setup().get();
        assertEquals(BookSelectActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
        assertTrue(entry.isFinishing());
    }

    @Test
    public void shareAnswerToTheNewEntryAsksForTheCoinOrSaysWhyNot() throws Exception {
        Class<com.baidu.shucheng.wxapi.WXEntryActivity> entry = com.baidu.shucheng.wxapi.WXEntryActivity.class;
        // LocalServer answers "/share/getcoin" with an empty body and records each requested path
        // in asked; try-with-resources closes it when the test ends.
        try (LocalServer server = new LocalServer().answer("/share/getcoin", "")) {
            Activity ok = Robolectric.buildActivity(entry, fromWeixin(entry, 2).putExtra("_wxapi_baseresp_errcode", 0)).setup().get();
            // waitFor polls until the screen has finished and the server has recorded a request,
            // and only then are both checked.
            waitFor(() -> ok.isFinishing() && !server.asked.isEmpty());
            assertTrue(server.asked.get(0).startsWith("/share/getcoin"));
            assertTrue(ok.isFinishing());

            // Error code -2 shows the cancel message and -4 the denied message, each read from the
            // latest toast.
            Robolectric.buildActivity(entry, fromWeixin(entry, 2).putExtra("_wxapi_baseresp_errcode", -2)).setup();
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.wx_share_cancel), toast());
            Robolectric.buildActivity(entry, fromWeixin(entry, 2).putExtra("_wxapi_baseresp_errcode", -4)).setup();
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.wx_share_denied), toast());
        }
    }

    @Test
    public void weixinRowsOfTheShareMenuHandThePageToWeixinWhichIsAbsent() {
        ShareData data = new ShareData();
        data.setTitle("Moon");
        ShareMenuActivity menu = Robolectric.buildActivity(ShareMenuActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShareMenuActivity.class).putExtra("shareData", data)).setup().get();
        // The menu is shown as a dialog, so the rows are found through the latest dialog and then
        // through the sina row's root view.
        View sina = ShadowDialog.getLatestDialog().findViewById(R.id.share_to_sina);
        View weixin = sina.getRootView().findViewById(R.id.share_to_weixin);
        assertEquals(View.GONE, weixin.getVisibility());
        // the menu's rows share one listener
        View.OnClickListener rows = shadowOf(sina).getOnClickListener();
        // Because the rows are hidden, the shared listener is called directly, with each row as
        // its view argument.
        rows.onClick(weixin);
        assertEquals(menu.getString(R.string.wx_share_failed), toast());
        rows.onClick(sina.getRootView().findViewById(R.id.share_to_weixin_circle));
        assertEquals(menu.getString(R.string.wx_share_failed), toast());
        // A failed share leaves the menu open.
        assertFalse(menu.isFinishing());
    }
}
