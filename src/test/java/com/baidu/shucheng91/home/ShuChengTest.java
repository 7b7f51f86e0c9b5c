/*
 * Drives the home activity ShuCheng as a launcher starts it and follows the screens it hosts.
 * These include the logo, the shelf inside an ActivityGroup shell above a four-tab bar, the
 * sliding menus and store pages. They also include the personal centre with sign-in, the older
 * shelf type, and the shelf sync that runs when the user leaves. Three shadows make Robolectric's
 * Activity and ActivityGroup report the current child and parent as the group needs. start() keeps
 * the controller so the After hook can pause, stop and destroy the home. Session and sync state
 * are process-wide, so tests that sign in clear the session in finally.
 */
package com.baidu.shucheng91.home;

import static com.baidu.netprotocol.netreader.LocalServer.waitFor;
import static com.baidu.netprotocol.netreader.LocalServer.wire;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.netprotocol.netreader.LocalServer;
import com.baidu.shucheng.Fixtures;
import com.baidu.shucheng.R;
import com.baidu.shucheng91.ActivityGroupHelper;
import com.baidu.shucheng91.bookshelf.BookScanHelper;
import com.baidu.shucheng91.bookshelf.BookShelfActivity;
import com.baidu.shucheng91.bookshelf.BookshelfUtil;
import com.baidu.shucheng91.bookshelf.ShelfPaths;
import com.baidu.shucheng91.bookshelf.SuperBookshelfActivity;
import com.baidu.shucheng91.bookshelf.usergrade.UserEditActivity;
import com.baidu.shucheng91.bookshelf.usergrade.UserGradeActivity;
import com.baidu.shucheng91.common.guide.CodeGuideSettings;
import com.baidu.shucheng91.common.manager.SyncManager;
import com.baidu.shucheng91.common.view.TabGroup;
import com.baidu.shucheng91.zone.BookStoreActivity;
import com.baidu.shucheng91.zone.PyhActivity;
import com.baidu.shucheng91.zone.PyhChannelActivity;
import com.baidu.shucheng91.zone.PyhDetailActivity;
import com.baidu.shucheng91.zone.StyleActivity;
import com.baidu.shucheng91.zone.account.Account91LoginActivity;
import com.baidu.shucheng91.zone.ndaction.NdActionDispatcher;
import com.baidu.shucheng91.zone.sessionmanage.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShuChengTest.NoSandboxActivities.class, ShuChengTest.LocalCurrentActivity.class,
        ShuChengTest.GroupParent.class})
public class ShuChengTest {

    /** Robolectric's package manager can't name the SDK sandbox; no screen here is a sandbox one. */
    @Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority",
            isInAndroidSdk = false)
    public static class NoSandboxActivities {
        @Implementation
        protected static boolean isSdkSandboxActivityIntent(android.content.Context context, Intent intent) {
            // Returning false for every intent sends each start down the path of an ordinary
            // screen.
            return false;
        }
    }

    /** Robolectric's ActivityGroup shadow keeps its own current activity; a device asks the local manager. */
    @Implements(android.app.ActivityGroup.class)
    public static class LocalCurrentActivity extends org.robolectric.shadows.ShadowActivityGroup {
        @RealObject
        android.app.ActivityGroup group;

        @Implementation
        protected android.app.Activity getCurrentActivity() {
            // Asking the LocalActivityManager means the screen last started inside the group is
            // what getCurrentActivity returns.
            return group.getLocalActivityManager().getCurrentActivity();
        }
    }

    /** Robolectric's Activity shadow keeps its own parent; a screen a group starts has the group as its parent. */
    @Implements(android.app.Activity.class)
    public static class GroupParent extends org.robolectric.shadows.ShadowActivity {
        @RealObject
        android.app.Activity activity;

        @Implementation
        @Override
        protected android.app.Activity getParent() {
            // The shadow's own parent is used when set; otherwise the real Activity's mParent
            // field is read by reflection.
            android.app.Activity parent = super.getParent();
            return parent != null ? parent
                    : org.robolectric.util.ReflectionHelpers.<android.app.Activity>getField(activity, "mParent");
        }
    }

    /** The group starts its screens through ActivityThread, which needs the system context a device has. */
    @Before
    public void systemContext() {
        ((android.app.ActivityThread) RuntimeEnvironment.getActivityThread()).getSystemContext();
    }

    // Set by start() and used by close() and by tests that pause, resume or restart the home.
    // Every test calls start(), so it is set when close() runs.
    private ActivityController<ShuCheng> controller;

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    /** Started as a launcher starts it; past the logo the shelf shows in the shell above the tab bar. */
    private ShuCheng start() {
        // The component is named by package string and class, with NEW_TASK, matching a launcher
        // intent.
        Intent intent = new Intent(Intent.ACTION_MAIN).setClassName("com.baidu.shucheng", ShuCheng.class.getName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        controller = Robolectric.buildActivity(ShuCheng.class, intent).setup();
        ShuCheng cheng = controller.get();
        // Right after setup the loading view is still visible. Two seconds of main-looper time let
        // the logo step pass before the shelf is shown.
        assertEquals(View.VISIBLE, cheng.findViewById(R.id.loading).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return cheng;
    }

    @Test
    public void startsPastTheLogoToTheShelfTab() {
        ShuCheng cheng = start();
        assertEquals(View.GONE, cheng.findViewById(R.id.loading).getVisibility());
        // This goes through the LocalCurrentActivity shadow, so it is the group's running child.
        assertTrue(cheng.getCurrentActivity() instanceof SuperBookshelfActivity);
        ViewGroup shell = (ViewGroup) cheng.findViewById(R.id.panel_shell);
        // The shelf's decor view is the shell's first child, so the child window is embedded in
        // the home rather than shown as a separate screen.
        assertSame(cheng.getCurrentActivity().getWindow().getDecorView(), shell.getChildAt(0));
        ViewGroup panel = (ViewGroup) cheng.findViewById(R.id.panel_main);
        // The tab bar is reached as the last child of panel_main.
        ViewGroup tabs = (ViewGroup) panel.getChildAt(panel.getChildCount() - 1);
        assertEquals(4, tabs.getChildCount());
        assertEquals("书架", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertTrue(tabs.getChildAt(0).isSelected());
    }

    @Test
    public void tabsSwitchScreensAndMenuKeyOpensTheMenuThatBackCloses() {
        ShuCheng cheng = start();
        ViewGroup panel = (ViewGroup) cheng.findViewById(R.id.panel_main);
        ViewGroup tabs = (ViewGroup) panel.getChildAt(panel.getChildCount() - 1);

        // Tab index 2 hosts PyhActivity. For this screen the shell holds its root view rather than
        // a decor view.
        tabs.getChildAt(2).performClick();
        assertTrue(cheng.getCurrentActivity() instanceof PyhActivity);
        assertSame(((PyhActivity) cheng.getCurrentActivity()).getRootView(),
                ((ViewGroup) cheng.findViewById(R.id.panel_shell)).getChildAt(0));
        assertTrue(tabs.getChildAt(2).isSelected());

        tabs.getChildAt(0).performClick();
        SuperBookshelfActivity shelf = (SuperBookshelfActivity) cheng.getCurrentActivity();
        // the shelf asks its home to set up the rest (logged out: the sliding menu)
        shelf.refreshParent();
        // Idling runs whatever refreshParent posted, so the sliding menu exists before the menu
        // key is sent.
        shadowOf(Looper.getMainLooper()).idle();

        // BACK closes the open menu without finishing the home, since the open menu handles back
        // first.
        cheng.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        assertTrue(cheng.isSlideMenuOpen());
        cheng.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(cheng.isSlideMenuOpen());
        assertFalse(cheng.isFinishing());
    }

    @Test
    public void homepageLinkSlidesTheStoreInFromTheRight() {
        ShuCheng cheng = start();
        SuperBookshelfActivity shelf = (SuperBookshelfActivity) cheng.getCurrentActivity();
        shelf.refreshParent();
        shadowOf(Looper.getMainLooper()).idle();
        // Before the link, the secondary menu is not showing.
        assertFalse(cheng.mSlidingMenu.isSecondaryMenuShowing());

        // The homepage action needs no WebView. After it, 200 ms of looper time lets the menu
        // slide in.
        assertTrue(NdActionDispatcher.getInstance(shelf).dispatch(null, "ndaction:homepage()", null, null, false));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(cheng.mSlidingMenu.isSecondaryMenuShowing());
        assertTrue(cheng.isSlideMenuOpen());
    }

    @Test
    public void closingAStylePageTheHomeOpenedShowsTheStore() throws Exception {
        // An empty form list is enough for the style page to load.
        try (LocalServer server = new LocalServer().answer("/page", "{\"formList\":[]}".getBytes(StandardCharsets.UTF_8))) {
            ShuCheng cheng = start();
            // setIntentUrl makes the home open that URL as a StyleActivity, which becomes the
            // group's current screen.
            cheng.setIntentUrl(server.url("/page"));
            shadowOf(Looper.getMainLooper()).idle();
            StyleActivity page = (StyleActivity) cheng.getCurrentActivity();

            page.getRootView().findViewById(R.id.back).performClick();
            // not the shelf below it: the store
            assertTrue(cheng.getCurrentActivity() instanceof BookStoreActivity);
            // The back button both destroys the style page and switches the group to the store.
            assertTrue(page.isDestroyed());
        }
    }

    @Test
    public void backFromAChannelDetailPageFirstInTheGroupClosesItAndShowsTheStore() throws Exception {
        try (LocalServer server = new LocalServer().answer("/story", "{\"formList\":[]}".getBytes(StandardCharsets.UTF_8))) {
            ShuCheng cheng = start();
            ViewGroup panel = (ViewGroup) cheng.findViewById(R.id.panel_main);
            ((ViewGroup) panel.getChildAt(panel.getChildCount() - 1)).getChildAt(2).performClick();
            Activity channels = cheng.getCurrentActivity();
            // the group emptied and a story's detail page opened as its first page
            ActivityGroupHelper.clear(channels);
            // The detail page's URL travels in the code_visit_url extra.
            Bundle extras = new Bundle();
            extras.putString("code_visit_url", server.url("/story?id=1"));
            // Started with the channel screen as host, the detail page joins the same group and,
            // after clear, is its only page.
            ActivityGroupHelper.startActivity(channels, PyhDetailActivity.class, extras);
            PyhDetailActivity page = (PyhDetailActivity) cheng.getCurrentActivity();

            page.getRootView().findViewById(R.id.back).performClick();
            assertTrue(cheng.getCurrentActivity() instanceof BookStoreActivity);
            assertTrue(page.isDestroyed());
        }
    }

    @Test
    public void signedInUserEditsTheNicknameOfTheProfileTheMenuLoaded() throws Exception {
        try (LocalServer server = new LocalServer()) {
            // The profile path has its own answer, and the empty prefix answers everything else,
            // including the edit request.
            server.answer("/personal/1001", wire(10000, "", "Moon", 2, "", "", 0))
                    .answer("", wire(10000, "", 1, wire("7001", "", 0, 1, "saved")));
            SessionManager.save("S1", "moon", true);
            CodeGuideSettings.getInstance().markCodeGuideShown(); // not the first run: no guide pending
            ShuCheng cheng = start();
            ((SuperBookshelfActivity) cheng.getCurrentActivity()).refreshParent();
            // The signed-in home loads the profile in the background, so the test waits until
            // ShuCheng holds the personal data the edit screen then shows.
            waitFor(() -> ShuCheng.getNdPersonalData() != null);

            // The edit screen is named by class string and built directly rather than reached
            // through the menu.
            Intent edit = new Intent().setClassName(cheng, "com.baidu.shucheng91.bookshelf.usergrade.UserEditActivity");
            UserEditActivity screen = Robolectric.buildActivity(UserEditActivity.class, edit).setup().get();
            EditText name = (EditText) screen.findViewById(R.id.et_name);
            View done = screen.findViewById(R.id.right_view);
            assertEquals("Moon", name.getText().toString());
            // Done stays disabled until the nickname differs from the loaded one.
            assertFalse(done.isEnabled());
            name.setText("Sun");
            assertTrue(done.isEnabled());
            done.performClick();
            waitFor(screen::isFinishing);
            // The edit request must carry the new nickname. The screen then finishes with
            // RESULT_OK and returns the name.
            assertTrue(server.asked.contains("/user/edit?act=7001&mt=4&newnickname=Sun&newsex=2"));
            assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
            assertEquals("Sun", shadowOf(screen).getResultIntent().getStringExtra("name"));
        } finally {
            SessionManager.save(null, null, false);
        }
    }

    @Test
    public void channelTabShowsTheServersChosenChannelsAndThePlusListsThemAll() throws Exception {
        // Each channel is a template of resID, caption, an optional checkFlag field and an href.
        // Only Women is sent with checkFlag CHECK.
        String item = "{\"resID\":\"%s\",\"caption\":\"%s\",\"mockType\":\"PYH_BAR\",%s\"href\":\"ndaction:readbyte(/page)\"}";
        byte[] page = ("{\"title\":\"Channels\",\"formList\":[{\"style\":\"OPT_WIDGET_BUTTON\",\"dataItemList\":["
                + String.format(item, "a", "Picks", "") + "," + String.format(item, "b", "Men", "")
                + "," + String.format(item, "c", "Women", "\"checkFlag\":\"CHECK\",") + "]}]}")
                .getBytes(StandardCharsets.UTF_8);
        try (LocalServer server = new LocalServer().answer("/pandapyhurl", page)) {
            ShuCheng cheng = start();
            ViewGroup panel = (ViewGroup) cheng.findViewById(R.id.panel_main);
            ((ViewGroup) panel.getChildAt(panel.getChildCount() - 1)).getChildAt(2).performClick();
            PyhActivity channels = (PyhActivity) cheng.getCurrentActivity();
            // The channel tabs appear only after the server's page is parsed, so the test polls
            // until a TabGroup exists in the screen's view tree.
            waitFor(() -> findTabs(channels.getRootView()) != null);
            // the first channel always shows; on the first run the others only when the server checks them
            ViewGroup tabs = findTabs(channels.getRootView());
            // Of the three served channels, Picks as the first and Women as the checked one become
            // tabs, while Men does not.
            assertEquals(2, tabs.getChildCount());
            assertEquals("Picks", ((TextView) tabs.getChildAt(0)).getText().toString());
            assertEquals("Women", ((TextView) tabs.getChildAt(1)).getText().toString());

            // the "+" after the tabs opens the channel list
            Intent list = new Intent(channels, PyhChannelActivity.class);
            ListView rows = (ListView) Robolectric.buildActivity(
                    PyhChannelActivity.class, list).setup().get().findViewById(R.id.channelList);
            // Two rows, not three, because pinned Picks is left out of the list.
            assertEquals(2, rows.getAdapter().getCount());
            // chosen channels first; the first channel is pinned and not listed
            CheckedTextView women = (CheckedTextView) rows.getAdapter().getView(0, null, rows);
            CheckedTextView men = (CheckedTextView) rows.getAdapter().getView(1, null, rows);
            assertEquals("Women", women.getText().toString());
            assertTrue(women.isChecked());
            assertEquals("Men", men.getText().toString());
            assertFalse(men.isChecked());
        }
    }

    /** The 我的 tab (the fourth) shows the personal centre; its layout settles, so the main looper idles. */
    private UserGradeActivity openMyTab(ShuCheng cheng) {
        ViewGroup panel = (ViewGroup) cheng.findViewById(R.id.panel_main);
        ((ViewGroup) panel.getChildAt(panel.getChildCount() - 1)).getChildAt(3).performClick();
        // a layout pass that asks for another would keep the looper busy for ever
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // At most 1000 single tasks are run instead of idle(). The assertion after the loop fails
        // if the looper is still busy, meaning the layout never settled.
        for (int i = 0; i < 1000 && !looper.isIdle(); i++) {
            looper.runOneTask();
        }
        assertTrue(looper.isIdle());
        return (UserGradeActivity) cheng.getCurrentActivity();
    }

    private static String text(UserGradeActivity centre, int id) {
        return ((TextView) centre.findViewById(id)).getText().toString();
    }

    @Test
    public void myTabSignedInLaysOutOnceAndShowsTheServersNameAndPages() throws Exception {
        try (LocalServer server = new LocalServer()) {
            // The profile reply has one nested entry. The selector text and the single layout_meta
            // child both come from it.
            server.answer("/personal/1001", wire(10000, "", "Moon", 2, "", "", 1, wire("books", "Books I keep", "", 0, "", 3)));
            SessionManager.save("S1", "moon", true);
            CodeGuideSettings.getInstance().markCodeGuideShown();
            UserGradeActivity centre = openMyTab(start());
            // The name fills in after the profile arrives, and for a signed-in user the sign-in
            // panel is gone.
            waitFor(() -> "Moon".equals(text(centre, R.id.name)));
            assertEquals("Moon", text(centre, R.id.name));
            assertEquals(View.GONE, centre.findViewById(R.id.layout_login).getVisibility());
            assertEquals("Books I keep", text(centre, R.id.selector));
            assertEquals(1, ((ViewGroup) centre.findViewById(R.id.layout_meta)).getChildCount());
        } finally {
            SessionManager.save(null, null, false);
        }
    }

    @Test
    public void myTabSignedOutSignsInThroughTheAccountScreenAndTheServer() throws Exception {
        try (LocalServer server = new LocalServer()) {
            // One answer for the login request and one for the profile fetched after it.
            server.answer("/user/login", wire(10000, "", 1, wire("1", "", 0, "S1", "moon", "t", 5, 1, "", "", "Moon", "", 0, 0, 0, "")))
                    .answer("/personal/1001", wire(10000, "", "Moon", 2, "", "", 0));
            ShuCheng cheng = start();
            UserGradeActivity centre = openMyTab(cheng);
            assertEquals(View.VISIBLE, centre.findViewById(R.id.layout_login).getVisibility());
            centre.findViewById(R.id.login_baidu).performClick();
            // The first sign-in button only shows the not-signed-in toast, and the test compares
            // it with the string resource.
            assertEquals(centre.getString(R.string.login_not_signed_in), Fixtures.toast());

            centre.findViewById(R.id.login_91).performClick();
            // The account screen must be started for a result with the centre's loginRequestCode,
            // so its reply can be routed back to the centre.
            ShadowActivity.IntentForResult asked = shadowOf(centre).getNextStartedActivityForResult();
            assertEquals(Account91LoginActivity.class.getName(), asked.intent.getComponent().getClassName());
            assertEquals(centre.loginRequestCode, asked.requestCode);
            ActivityController<Account91LoginActivity> screen = Robolectric.buildActivity(Account91LoginActivity.class, asked.intent);
            // The calling activity is set before setup, so the login screen has a caller to return
            // its result to.
            shadowOf(screen.get()).setCallingActivity(cheng.getComponentName());
            Account91LoginActivity login = screen.setup().get();
            ((EditText) login.findViewById(R.id.input_account)).setText("moon");
            ((EditText) login.findViewById(R.id.input_pwd)).setText("secret");
            login.findViewById(R.id.btn_login).performClick();
            assertTrue(login.isFinishing());

            // Robolectric does not deliver the result on its own. receiveResult hands the login's
            // code and intent to the centre, which then loads the profile.
            shadowOf(centre).receiveResult(asked.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
            waitFor(() -> "Moon".equals(text(centre, R.id.name)));
            // The login request carries the typed account in its query.
            assertTrue(server.asked.stream().anyMatch(a -> a.startsWith("/user/login?") && a.contains("account=moon")));
            assertTrue(SessionManager.isLoggedIn());
            assertEquals(View.GONE, centre.findViewById(R.id.layout_login).getVisibility());
        } finally {
            SessionManager.save(null, null, false);
        }
    }

    /** The old shelf (shelf type 2) with two books and a folder holding a third; the home shows it. */
    private static void oldShelf() throws Exception {
        // Shelf type 2 makes the home show BookShelfActivity. The files give it two books at the
        // root and one inside a folder.
        BookshelfUtil.setShelfType(2);
        for (String book : new String[] {"三国演义.txt", "水浒传.txt", "名著/红楼梦.txt"}) {
            Fixtures.write(new File(ShelfPaths.getShelfDir(), book), "第一章");
        }
    }

    @Test
    public void oldShelfOpensInTheListModeItSaved() throws Exception {
        oldShelf();
        // The list-mode flag is committed to the setting preferences before the home starts, so
        // the shelf reads it when it opens.
        RuntimeEnvironment.getApplication().getSharedPreferences("setting", 0).edit().putBoolean("isListMode", true).commit();
        BookShelfActivity shelf = (BookShelfActivity) start().getCurrentActivity();

        assertEquals(View.GONE, shelf.findViewById(R.id.shelf_viewpager).getVisibility());
        // In list mode the folder comes first with a trailing slash, followed by the two books.
        assertEquals(List.of("名著/", "三国演义", "水浒传"), rows((ListView) shelf.findViewById(R.id.shelf_listview)));
    }

    @Test
    public void oldShelfKeepsTheFoldersCoverCacheOffTheShelf() throws Exception {
        oldShelf();
        start();
        waitFor(() -> ShelfPaths.getCoverDir().exists()); // the folder's cover, drawn from its book
        // The first home is torn down and a second one started, so the shelf reopens with the
        // cover cache already on disk.
        controller.pause().stop().destroy();
        List<String> names = bookNames(start().getCurrentActivity().findViewById(R.id.shelf_viewpager), new ArrayList<String>());

        // The first three covers are the folder and its two sibling books, with no entry for the
        // cover directory ahead of them.
        assertEquals(List.of("名著", "三国演义", "水浒传"), names.subList(0, 3));
    }

    /** The names under the covers the view shows, in order. */
    private static List<String> bookNames(View view, List<String> names) {
        // Depth-first walk: every TextView with the book_name id and non-empty text is collected,
        // so names follow view order.
        if (view.getId() == R.id.book_name && ((TextView) view).length() > 0) {
            names.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            bookNames(((ViewGroup) view).getChildAt(i), names);
        }
        return names;
    }

    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // In this shelf's list mode each row view is itself a TextView.
            rows.add(((TextView) list.getAdapter().getView(i, null, list)).getText().toString());
        }
        return rows;
    }

    /** The old shelf records its new books (shelf changes); with auto and book sync on, the user leaves the app. */
    private void leaveAfterShelfChange() throws Exception {
        oldShelf();
        // With auto sync and book sync on, leaving the app uploads the records and then the book
        // files.
        SyncManager.getConfig().setAutoSync(true);
        SyncManager.getConfig().setBookSync(true);
        start();
        // Pausing is the leave. A second of looper time lets the pause start the sync, then the
        // test waits for SyncManager to stop.
        controller.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> !SyncManager.getInstance().isRunning());
    }

    @Test
    public void leavingTheAppAfterAShelfChangeSendsTheShelfToTheServer() throws Exception {
        try (LocalServer server = new LocalServer().answer("/sync/", "{\"code\":0}")) {
            leaveAfterShelfChange();
            // Records go first as a newline-joined list of the two root books, then each book's
            // file with its name URI-encoded. The book inside the folder is in neither.
            assertEquals(List.of("/sync/records?mt=4|三国演义.txt\n水浒传.txt\n",
                    "/sync/file?name=" + Uri.encode("三国演义.txt") + "&mt=4|第一章",
                    "/sync/file?name=" + Uri.encode("水浒传.txt") + "&mt=4|第一章"), synced(server));
            assertEquals("书架同步完成", Fixtures.toast());
            // A completed sync leaves no pending changes.
            assertEquals(0, SyncManager.getPendingCount());
        }
    }

    @Test
    public void aBookRecordedWhileTheShelfSyncsWaitsForTheNextSync() throws Exception {
        CompletableFuture<String> records = new CompletableFuture<String>();
        // The records answer blocks on a future, so a book can be added while the records request
        // is in flight. The /sync/ prefix answers the rest.
        try (LocalServer server = new LocalServer().answer("/sync/records", ask -> records.join()).answer("/sync/", "{\"code\":0}")) {
            oldShelf();
            SyncManager.getConfig().setAutoSync(true);
            start();
            // completeOnTimeout releases the blocked answer after 10 s even if the test fails
            // before completing it.
            records.completeOnTimeout("{\"code\":0}", 10, TimeUnit.SECONDS);
            controller.pause(); // left: the sync starts
            // One /sync/ request seen means the records request is now waiting on the future.
            waitFor(() -> synced(server).size() == 1);
            // a book lands on the shelf and is recorded while the records are under way
            Fixtures.write(new File(ShelfPaths.getShelfDir(), "西游记.txt"), "第一章");
            BookScanHelper.scan(1); // the shelf's rescan
            records.complete("{\"code\":0}");
            waitFor(() -> ShadowToast.shownToastCount() > 0);

            assertEquals("书架同步完成", Fixtures.toast());
            // The book recorded during the sync stays pending as one change, even though this sync
            // reports done.
            assertEquals(1, SyncManager.getPendingCount());
        }
    }

    @Test
    public void refusedSyncReportsTheFailureAndKeepsTheChanges() throws Exception {
        try (LocalServer server = new LocalServer().answer("/sync/", "{\"code\":1}")) {
            leaveAfterShelfChange();
            // A refused records request stops the sync before any file is sent, and the shelf
            // changes stay pending.
            assertEquals(List.of("/sync/records?mt=4|三国演义.txt\n水浒传.txt\n"), synced(server));
            assertEquals("书架同步失败", Fixtures.toast());
            assertTrue(SyncManager.getPendingCount() > 0);
        }
    }

    @Test
    public void leavingTheAppWhileTheShelfSyncsStopsItAfterTheFileUnderWay() throws Exception {
        // the first file's answer waits until the user has left again
        CompletableFuture<String> left = new CompletableFuture<String>().completeOnTimeout("{\"code\":0}", 10, TimeUnit.SECONDS);
        // Every /sync/file request blocks on the same future, so the first file stays under way
        // while the app is resumed and left again.
        try (LocalServer server = new LocalServer().answer("/sync/file", ask -> left.join()).answer("/sync/", "{\"code\":0}")) {
            oldShelf();
            SyncManager.getConfig().setAutoSync(true);
            SyncManager.getConfig().setBookSync(true);
            start();
            controller.pause(); // left: the sync starts
            // Two requests, the records and the first file, mean the first file is now in flight.
            waitFor(() -> synced(server).size() == 2);
            // Resuming and pausing again cancels the running sync. It finishes the file under way
            // but sends no more, so the count stays at two and no sync time is saved.
            controller.resume().pause(); // back, and left again while the first file is under way
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            left.complete("{\"code\":0}");
            waitFor(() -> ShadowToast.shownToastCount() > 0);

            assertEquals(2, synced(server).size());
            assertNull(SyncManager.getLastSyncTime());
        }
    }

    @Test
    public void leavingTheAppWhileTheLastFileIsSentLeavesTheSyncUndone() throws Exception {
        CompletableFuture<String> left = new CompletableFuture<String>().completeOnTimeout("{\"code\":0}", 10, TimeUnit.SECONDS);
        // Only the second book's file blocks. The records and first file complete, and the cancel
        // lands while the last file is being sent.
        try (LocalServer server = new LocalServer().answer("/sync/file?name=" + Uri.encode("水浒传.txt"), ask -> left.join())
                .answer("/sync/", "{\"code\":0}")) {
            oldShelf();
            SyncManager.getConfig().setAutoSync(true);
            SyncManager.getConfig().setBookSync(true);
            start();
            controller.pause();
            // Three requests seen: records, the first file, and the last file now in flight.
            waitFor(() -> synced(server).size() == 3);
            controller.resume().pause(); // left again while the last file is under way
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            left.complete("{\"code\":0}");
            waitFor(() -> ShadowToast.shownToastCount() > 0);

            // Even with every request answered, a sync cancelled during its last file reports
            // failure and keeps its changes pending.
            assertEquals("书架同步失败", Fixtures.toast());
            assertNull(SyncManager.getLastSyncTime());
            assertTrue(SyncManager.getPendingCount() > 0);
        }
    }

    @Test
    public void aSyncStartedAfterACancelRunsAloneAndTheCancelledOneSendsNoMore() throws Exception {
        CompletableFuture<String> first = new CompletableFuture<String>().completeOnTimeout("{\"code\":0}", 10, TimeUnit.SECONDS);
        CompletableFuture<String> last = new CompletableFuture<String>().completeOnTimeout("{\"code\":0}", 10, TimeUnit.SECONDS);
        AtomicInteger asks = new AtomicInteger();
        String one = "/sync/file?name=" + Uri.encode("三国演义.txt");
        String two = "/sync/file?name=" + Uri.encode("水浒传.txt");
        // The first book's file blocks only on its first request, and later requests for it answer
        // at once. The second book's file blocks on its own future, holding the new sync at its
        // last file.
        try (LocalServer server = new LocalServer().answer(one, ask -> asks.getAndIncrement() == 0 ? first.join() : "{\"code\":0}")
                .answer(two, ask -> last.join()).answer("/sync/", "{\"code\":0}")) {
            oldShelf();
            SyncManager.getConfig().setAutoSync(true);
            SyncManager.getConfig().setBookSync(true);
            start();
            controller.pause(); // the first sync starts
            waitFor(() -> synced(server).size() == 2);
            controller.resume().pause(); // cancelled while its first file is under way
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            controller.resume().pause(); // a new sync starts
            // Five requests are expected: the cancelled sync's records and first file, then the
            // new sync's records, first file and second file.
            waitFor(() -> synced(server).size() == 5);
            first.complete("{\"code\":0}"); // the cancelled sync's answer comes while the new one runs
            waitFor(() -> ShadowToast.shownToastCount() > 0);
            // Releasing the cancelled sync's answer adds no request. It yields a failure toast for
            // that sync alone.
            assertEquals(5, synced(server).size());
            assertEquals("书架同步失败", Fixtures.toast());
            last.complete("{\"code\":0}");
            // The new sync's toast comes only after its last file is answered. That makes exactly
            // two toasts, failure then done.
            waitFor(() -> ShadowToast.shownToastCount() > 1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

            String records = "/sync/records?mt=4|三国演义.txt\n水浒传.txt\n";
            assertEquals(List.of(records, one + "&mt=4|第一章", records, one + "&mt=4|第一章", two + "&mt=4|第一章"), synced(server));
            assertEquals("书架同步完成", Fixtures.toast());
            assertEquals(2, ShadowToast.shownToastCount());
        }
    }

    private static List<String> synced(LocalServer server) {
        // Drops requests outside /sync/, such as profile or page loads, and keeps the order of
        // arrival.
        return server.asked.stream().filter(ask -> ask.startsWith("/sync/")).collect(Collectors.toList());
    }

    private static ViewGroup findTabs(View view) {
        // Returns a TabGroup found in the tree, or null while none exists yet, which the waitFor
        // on it relies on.
        return Fixtures.find(view, TabGroup.class::isInstance);
    }
}
