/*
 * Robolectric tests that drive the reader colour screens end to end: the font size list and
 * palette in ColorSetting, a touch in ColorPickerActivity, and scheme browsing in
 * ColorSchemeManager and ColorSchemeViewer. The second test also covers downloading a scheme from
 * a LocalServer in ColorSchemeDownloadActivity. Each step is checked in its widget and in stored
 * state, read back through AppSettings, ReaderBackgroundManager and TextDrawConfig.load(). Steps
 * within a test rely on values saved by earlier steps. The last assertion of the first test
 * depends on the palette colour set before it.
 */
package com.baidu.shucheng91.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.netprotocol.netreader.LocalServer;
import com.baidu.shucheng.Fixtures;
import com.baidu.shucheng.setting.background.ReaderBackground;
import com.baidu.shucheng.setting.background.ReaderBackgroundManager;
import com.baidu.shucheng91.R;
import com.baidu.shucheng91.bookread.text.textpanel.TextDrawConfig;
import com.baidu.shucheng91.common.view.ColorPickerView;
import com.baidu.shucheng91.setting.color.ColorPickerActivity;
import com.baidu.shucheng91.setting.color.ColorSchemeDownloadActivity;
import com.baidu.shucheng91.setting.color.ColorSchemeManager;
import com.baidu.shucheng91.setting.color.ColorSchemeViewer;
import com.baidu.shucheng91.setting.color.ColorSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ColorSettingsScreenTest {
    /**
     * Finds the list by its type rather than by an id, so the same helper serves any list dialog's
     * window view.
     */
    private static ListView listOf(View v) {
        return Fixtures.find(v, ListView.class::isInstance);
    }

    @Test
    public void sizeColoursAndSchemeBecomeTheReaders() {
        ColorSetting setting = Robolectric.buildActivity(ColorSetting.class).setup().get();
        setting.findViewById(R.id.label_font_size).performClick();
        Dialog sizes = ShadowDialog.getLatestDialog();
        // Clicking row 8 of the size list is expected to give size 20, checked both in AppSettings
        // and in the size label on the screen.
        shadowOf(listOf(sizes.getWindow().getDecorView())).performItemClick(8);
        assertEquals(20, AppSettings.getInstance().getTextSize());
        assertEquals("20", ((TextView) setting.findViewById(R.id.font_size_value)).getText().toString());

        // a palette colour of the colour panel is the reader's text colour
        ((ViewGroup) setting.findViewById(R.id.font_palette)).getChildAt(9).performClick();
        // The expected colour is read from the same palette array at index 9, matching the ninth
        // child clicked, so no colour value is written into the test.
        int red = ColorSetting.getPalette()[9];
        assertEquals(red, ReaderBackgroundManager.getTextColor(false));
        assertEquals(red, TextDrawConfig.load().textColor);

        // the page colour, picked in the background field of the colour picker
        ActivityController<ColorPickerActivity> picker = Robolectric.buildActivity(ColorPickerActivity.class,
                new Intent().putExtra("mode_setting", 1)).setup();
        ColorPickerView view = picker.get().findViewById(R.id.color_picker);
        // Nothing lays the view out in this test, so it is given a 400 by 440 size by hand;
        // without it the touch would land outside a zero-size view.
        view.layout(0, 0, 400, 440);
        long t = SystemClock.uptimeMillis();
        // A single press at (130, 300) lies inside those bounds. The test does not depend on which
        // colour it picks, only that it differs from the stored one.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 130, 300, 0));
        // the sample page shows the colour at once, and leaving the picker keeps it
        int picked = ((ColorDrawable) picker.get().findViewById(R.id.text_draw).getBackground()).getColor();
        // Until the picker is left, the colour appears only on the sample page and the stored page
        // background still holds the old value.
        assertNotEquals(ReaderBackgroundManager.getPageBackground(false).getColor(), picked);
        // Pausing the picker is the step after which the picked colour must be saved, as the two
        // following checks confirm.
        picker.pause();
        assertEquals(picked, ReaderBackgroundManager.getPageBackground(false).getColor());
        assertEquals(picked, TextDrawConfig.load().backgroundColor);

        // schemes: the second is opened, previewed and used
        ColorSchemeManager manager = Robolectric.buildActivity(ColorSchemeManager.class).setup().get();
        // Lets posted main-thread work fill the grid's adapter before its count is read.
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = manager.findViewById(R.id.colorscheme_grid);
        assertEquals(4, grid.getAdapter().getCount());
        // Robolectric records a started activity but does not launch it, so the intent is taken
        // and used to build the viewer by hand.
        shadowOf(grid).performItemClick(1);
        Intent preview = shadowOf(manager).getNextStartedActivity();
        ColorSchemeViewer viewer = Robolectric.buildActivity(ColorSchemeViewer.class, preview).setup().get();
        // Grid position 1 is expected to show the day background at index 1.
        ReaderBackground second = ReaderBackground.DAY_BACKGROUNDS[1];
        assertEquals(second.getTextColor(),
                ((TextView) viewer.findViewById(R.id.color_text_id)).getCurrentTextColor());
        shadowOf(viewer).clickMenuItem(R.id.use_colorscheme);
        assertEquals(second, ReaderBackgroundManager.getSelected(false));
        assertEquals(second.getTextColor(), TextDrawConfig.load().textColor);
        // Using the scheme replaces the palette colour chosen at the start of the test.
        assertNotEquals(red, TextDrawConfig.load().textColor);
    }

    @Test
    public void offeredSchemesShowOnFirstOpenAndADownloadedOneIsUsable() throws Exception {
        // a new run: the repository fetches the server's list once a run
        ReflectionHelpers.setStaticField(ColorSchemeRepository.class, "instance", null);
        // The server is closed when this block ends, so the later manager part runs with no server
        // and must find the downloaded scheme already stored.
        try (LocalServer server = new LocalServer()) {
            // The list offers one scheme, sea, with its text and background colours. Its download
            // path answers with an empty JSON object.
            server.answer("/colorscheme/list", "[{\"name\":\"sea\",\"url\":\"/colorscheme/sea\","
                    + "\"textColor\":\"#FF102030\",\"backgroundColor\":\"#FFCCDDEE\"}]");
            server.answer("/colorscheme/sea", "{}");
            ColorSchemeDownloadActivity offered = Robolectric.buildActivity(ColorSchemeDownloadActivity.class).setup().get();
            GridView grid = offered.findViewById(R.id.colorscheme_grid);
            // The offer list arrives off the main thread, so the test polls until the grid holds
            // its one entry.
            LocalServer.waitFor(() -> grid.getAdapter().getCount() == 1);
            assertEquals(1, grid.getAdapter().getCount());
            shadowOf(grid).performItemClick(0);
            // Once downloaded, a cell shows the scheme name, a line break, then the downloaded
            // string.
            String done = "sea\n" + offered.getString(R.string.colorscheme_downloaded);
            LocalServer.waitFor(() -> done.equals(((TextView) grid.getAdapter().getView(0, null, grid)).getText().toString()));
            assertEquals(done, ((TextView) grid.getAdapter().getView(0, null, grid)).getText().toString());
        }

        ColorSchemeManager manager = Robolectric.buildActivity(ColorSchemeManager.class).setup().get();
        // The pager becomes usable only after loading. The two clicks that follow move ahead two
        // pages, where sea is expected first.
        LocalServer.waitFor(() -> manager.findViewById(R.id.next_page).isEnabled());
        manager.findViewById(R.id.next_page).performClick();
        manager.findViewById(R.id.next_page).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = manager.findViewById(R.id.colorscheme_grid);
        TextView sea = (TextView) grid.getAdapter().getView(0, null, grid);
        assertEquals("sea", sea.getText().toString());
        shadowOf(grid).performItemClick(0);
        ColorSchemeViewer viewer = Robolectric.buildActivity(ColorSchemeViewer.class,
                shadowOf(manager).getNextStartedActivity()).setup().get();
        shadowOf(viewer).clickMenuItem(R.id.use_colorscheme);
        // Using the downloaded scheme makes its list colours the reader's text and page colours.
        assertEquals(0xFF102030, TextDrawConfig.load().textColor);
        assertEquals(0xFFCCDDEE, TextDrawConfig.load().backgroundColor);
    }
}
