/*
 * Covers MainActivity from launch: the splash first, then the root pager. The pager gets its
 * adapter only after the splash, with the sign-in page at position 0 and the home tabs at position
 * 1. The tests also cover switching the shelf and store tabs by tap and swipe, pressing back twice
 * to exit, and a recreated activity skipping the splash. Looper time moves on through idleFor, and
 * home also sleeps briefly each round so work on other threads can finish. Fragments are found by
 * the tags RootPagerAdapter.makeFragmentName gives for a pager id and position.
 */
package com.baidu.shucheng.ui.main;

import static com.baidu.shucheng.Fixtures.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPagerCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.shucheng.ui.account.SignInFragment;
import com.baidu.shucheng.ui.shelf.ShelfFragment;
import com.baidu.shucheng91.R;
import com.baidu.shucheng91.util.file.FileHelper;
import com.baidu.wx.pagerlib.PagerSlidingTabStrip;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static void idle(long ms) {
        // Moves the main looper's clock on by ms and runs what falls due; with 0 it runs only what
        // is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The launcher intent, as Android starts the app. */
    private static ActivityController<MainActivity> launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.baidu.shucheng", MainActivity.class.getName());
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    /** Runs the looper past the splash until the home's pager has its pages and the splash is gone. */
    private static MainActivity home() throws InterruptedException {
        MainActivity activity = launch().get();
        View splash = activity.findViewById(R.id.splash_view);
        // Up to 100 rounds of 500 ms of looper time plus a 20 ms sleep. If the splash never hides,
        // the activity is returned anyway and the caller's asserts fail.
        for (int i = 0; i < 100 && splash.getVisibility() == View.VISIBLE; i++) {
            idle(500);
            Thread.sleep(20);
        }
        return activity;
    }

    private static MainTabsFragment tabs(MainActivity activity) {
        // The home tabs fragment sits at position 1 of the root pager, so it is looked up by that
        // pager's fragment tag.
        return (MainTabsFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(RootPagerAdapter.makeFragmentName(R.id.root_pager, 1));
    }

    @Test
    public void launchShowsSplashThenHomeTabs() throws InterruptedException {
        MainActivity activity = launch().get();
        ViewPagerCompat root = activity.findViewById(R.id.root_pager);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.splash_view).getVisibility());
        // Right after setup the splash shows and the root pager has no adapter yet.
        assertNull(root.getAdapter());

        activity = home();
        root = activity.findViewById(R.id.root_pager);
        assertEquals(View.GONE, activity.findViewById(R.id.splash_view).getVisibility());
        assertTrue(root.getAdapter() instanceof RootPagerAdapter);
        assertEquals(1, root.getCurrentItem());
        assertTrue(activity.isOnMainPage());
        assertNotNull(tabs(activity));
        Fragment account = activity.getSupportFragmentManager()
                .findFragmentByTag(RootPagerAdapter.makeFragmentName(R.id.root_pager, 0));
        assertTrue(account instanceof SignInFragment);
        // Start-up also leaves a .nomedia file in the data dir.
        assertTrue(new File(FileHelper.getDataDir(), ".nomedia").exists());
    }

    @Test
    public void tabsSwitchByTapAndBySwipe() throws InterruptedException {
        MainActivity activity = home();
        MainTabsFragment tabs = tabs(activity);
        ViewPagerCompat pager = activity.findViewById(R.id.home_pager);
        PagerSlidingTabStrip strip = activity.findViewById(R.id.home_tabs);
        // The strip's first child is the row holding one TextView per tab, in pager order.
        ViewGroup tabViews = (ViewGroup) strip.getChildAt(0);
        assertEquals("书架", ((TextView) tabViews.getChildAt(0)).getText().toString());
        assertEquals("书城", ((TextView) tabViews.getChildAt(1)).getText().toString());
        assertTrue(tabs.isOnShelfTab());
        assertTrue(tabs.getChildFragmentManager().findFragmentByTag(
                RootPagerAdapter.makeFragmentName(R.id.home_pager, 0)) instanceof ShelfFragment);

        // A tap scrolls the pager to the page, so one second of looper time runs before the
        // checks.
        tabViews.getChildAt(1).performClick();
        idle(1000);
        assertEquals(1, pager.getCurrentItem());
        assertFalse(tabs.isOnShelfTab());
        assertNotNull(tabs.getBookstoreFragment());
        assertTrue(tabViews.getChildAt(1).isSelected());

        // A smooth swipe back to page 0 must also move the strip's selection back to the shelf
        // tab.
        pager.setCurrentItem(0, true);
        idle(1000);
        assertTrue(tabs.isOnShelfTab());
        assertTrue(tabViews.getChildAt(0).isSelected());
    }

    @Test
    public void backOnceShowsTipTwiceFinishes() throws InterruptedException {
        MainActivity activity = home();
        // The tip's two seconds are wall-clock time, so both presses come before the looper runs on.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        // Only one toast is expected for two presses: the first press shows the tip and the second
        // finishes. The toast is counted only after the looper has run.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(activity.getString(R.string.exit_tip), toast());
    }

    @Test
    public void recreatedActivitySkipsSplash() {
        ActivityController<MainActivity> controller = launch();
        // recreate tears down and rebuilds the activity from saved state. One idle at zero must
        // then show no splash and a root pager that already has its adapter.
        controller.recreate();
        MainActivity activity = controller.get();
        idle(0);
        assertEquals(View.GONE, activity.findViewById(R.id.splash_view).getVisibility());
        assertTrue(((ViewPagerCompat) activity.findViewById(R.id.root_pager)).getAdapter() instanceof RootPagerAdapter);
    }

    @Test
    public void backDuringSplashIsSwallowedAndOnStoreTabGoesToShelf() throws InterruptedException {
        MainActivity splashing = launch().get();
        // Back during the splash is consumed: it returns true, does not finish the activity and
        // shows no toast.
        assertTrue(splashing.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(splashing.isFinishing());
        assertNull(ShadowToast.getLatestToast());

        MainActivity activity = home();
        MainTabsFragment tabs = tabs(activity);
        tabs.showBookstoreTab(false);
        idle(100);
        // On the store tab, back returns to the shelf tab instead of giving the exit tip or
        // finishing.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle(100);
        assertTrue(tabs.isOnShelfTab());
        assertFalse(activity.isFinishing());
        assertNull(ShadowToast.getLatestToast());
    }
}
