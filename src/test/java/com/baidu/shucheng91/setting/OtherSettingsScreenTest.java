/*
 * Robolectric tests of the SettingOther screen. The first picks entries in the list dialogs of
 * several rows, sets the page mode and then resets everything. It checks each choice in
 * AppSettings, SettingContent or ScreenPowerHelper and in the row's label. It also checks that
 * reset restores the default orientation, page mode, eye-strain value and one-line option. The
 * second test clears the cache with files placed under the root directory and checks which of them
 * survive.
 */
package com.baidu.shucheng91.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.netprotocol.netreader.LocalServer;
import com.baidu.shucheng.Fixtures;
import com.baidu.shucheng91.R;
import com.baidu.shucheng91.setting.power.ScreenPowerHelper;
import com.nd.android.pandareaderlib.util.storage.PathUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class OtherSettingsScreenTest {
    private static ListView listOf(View v) {
        return Fixtures.find(v, ListView.class::isInstance);
    }

    /**
     * Clicks a row, picks the given position in the list of the newest dialog, then idles the main
     * looper so the stored value and label are updated before any check.
     */
    private static void choose(SettingOther a, int row, int item) {
        a.findViewById(row).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        shadowOf(listOf(d.getWindow().getDecorView())).performItemClick(item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(SettingOther a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void rowsKeepTheirChoicesAndResetPutsThemBack() {
        // as SettingNdAction (ndaction:setting) opens it
        SettingOther a = Robolectric.buildActivity(SettingOther.class).setup().get();
        String[] orientations = a.getResources().getStringArray(R.array.orientation_option);
        // With nothing chosen yet, the orientation label shows entry 2 of the option array.
        assertEquals(orientations[2], text(a, R.id.text_orientation));

        choose(a, R.id.panel_screen_orientation, 1);
        // Picking list position 1 is expected to store orientation 2, request landscape and show
        // entry 1 as the label.
        assertEquals(2, AppSettings.getInstance().getScreenOrientation());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
        assertEquals(orientations[1], text(a, R.id.text_orientation));

        choose(a, R.id.panel_eye_strain, 2);
        choose(a, R.id.panel_keep_screen_on, 3);
        // The eye-strain row stores its list position as the cumulate time, here 2.
        assertEquals(2, SettingContent.getInstance().getCumulateTime());
        assertEquals(3, ScreenPowerHelper.getKeepScreenOnIndex());
        assertEquals(a.getResources().getStringArray(R.array.options_keep_screen_on)[3],
                text(a, R.id.text_keep_screen_on));
        choose(a, R.id.shelf_sort_setting_layout, 1);
        assertEquals(a.getResources().getStringArray(R.array.list_sort)[1], text(a, R.id.text_shelf_sort));

        // page setting: up and down, confirmed
        a.findViewById(R.id.panel_page_setting).performClick();
        Dialog page = ShadowDialog.getLatestDialog();
        // The page options are clicked inside the activity's pageSettingView while the page dialog
        // is open. The choice takes effect only once the dialog's button1 confirms it.
        a.pageSettingView.findViewById(R.id.panel_up_down).performClick();
        a.pageSettingView.findViewById(R.id.panel_save_one_line).performClick();
        page.findViewById(R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Up-and-down paging with one line saved is expected to store page turn mode 0 and turn
        // page mode 2.
        assertEquals(0, SettingContent.getInstance().getPageTurnMode());
        assertEquals(2, SettingContent.getInstance().getTurnPageMode());
        assertTrue(SettingContent.getInstance().isSaveOneLineEnabled());
        assertEquals(a.getString(R.string.turn_page_ud), text(a, R.id.page_setting));

        a.findViewById(R.id.back_default_setting).performClick();
        // Reset asks for confirmation first, and button1 of that dialog carries it out.
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, SettingContent.getInstance().getCumulateTime());
        assertFalse(SettingContent.getInstance().isSaveOneLineEnabled());
        assertEquals(orientations[2], text(a, R.id.text_orientation));
        assertEquals(a.getString(R.string.turn_page_lr), text(a, R.id.page_setting));
    }

    /** A cache clear with no book open empties the catalogue folder but keeps its .cfg files. */
    @Test
    public void cacheClearKeepsTheCatalogueConfigFiles() throws Exception {
        // Both files are written before the screen opens, one configuration file and one catalogue
        // in the same catalog folder.
        File root = new File(PathUtils.getRootDir());
        File config = Fixtures.write(new File(root, "catalog/open.cfg"), "x");
        File catalogue = Fixtures.write(new File(root, "catalog/open.xml"), "<catalog/>");

        SettingOther a = Robolectric.buildActivity(SettingOther.class).setup().get();
        a.findViewById(R.id.layout_clear_cache).performClick();
        Dialog clear = ShadowDialog.getLatestDialog();
        clear.findViewById(R.id.cache_clear_dialog_start).performClick();
        // The clear finishes off the main thread, so the test waits for its dialog to close before
        // checking the files.
        LocalServer.waitFor(() -> !clear.isShowing());
        assertFalse(catalogue.exists());
        assertTrue(config.exists());
    }
}
