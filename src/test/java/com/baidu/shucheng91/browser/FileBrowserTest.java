/*
 * Exercises the file browser activity against files written into Robolectric's external storage
 * before each browser is built. The files are a text book inside a folder, a PDF, an image, a
 * document and a dot-file. The rows() and click() helpers ask the adapter for every row view and
 * read its filename text, so assertions see names as displayed, without extensions. The tests
 * cover folder navigation, the sort picker and its persistence, and the back key climbing through
 * parent folders. They also cover the PDF plugin gate, the plugin page loaded from a LocalServer,
 * and a file handed in by another app through OpenFileActivity.
 */
package com.baidu.shucheng91.browser;

import static com.baidu.shucheng.Fixtures.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.netprotocol.netreader.LocalServer;
import com.baidu.shucheng.ui.common.MessageDialog;
import com.baidu.shucheng91.OpenFileActivity;
import com.baidu.shucheng91.R;
import com.baidu.shucheng91.bookread.pdf.view.PdfViewActivity;
import com.baidu.shucheng91.bookread.text.TextViewerActivity;
import com.baidu.shucheng91.browser.filebrowser.FileBrowser;
import com.baidu.shucheng91.plugin.PlugInDetailActivity;
import com.baidu.shucheng91.plugin.PluginManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FileBrowserTest {

    private File root;

    private FileBrowser browser;

    private ListView list;

    @Before
    public void setUp() throws Exception {
        root = Environment.getExternalStorageDirectory();
        // These files cover each case the listing separates. The folder, .txt, .pdf and .png
        // entries show, while notes.doc and the dot-file stay hidden.
        write(new File(root, "novels/moon.txt"), "第一章 月亮\n月光照在窗前。\n");
        write(new File(root, "atlas.pdf"), "%PDF-1.4\n");
        write(new File(root, "cover.png"), "png");
        write(new File(root, "notes.doc"), "not a book");
        write(new File(root, ".hidden.txt"), "hidden");
        browser = Robolectric.buildActivity(FileBrowser.class).setup().get();
        list = (ListView) browser.findViewById(R.id.file_list);
    }

    @Test
    public void listsBooksAndFoldersEntersFolderAndGoesUpThroughParentRow() {
        List<String> rows = rows();
        // Row 0 is the storage label, and the folder sorts ahead of the files after it.
        assertEquals("SD卡", rows.get(0));
        assertTrue(rows.containsAll(Arrays.asList("novels", "atlas", "cover")));
        assertTrue(rows.indexOf("novels") < rows.indexOf("atlas"));
        assertTrue(!rows.contains("notes") && !rows.contains(".hidden"));

        click("novels");
        // Inside a subfolder the first row is the parent-folder entry instead of the storage
        // label.
        assertEquals(Arrays.asList("返回上一级", "moon"), rows());
        assertEquals(new File(root, "novels").getAbsolutePath(), path());

        click("返回上一级");
        assertEquals(root.getAbsolutePath(), path());
        // Going back up rebuilds exactly the rows and order of the first listing.
        assertEquals(rows, rows());
    }

    @Test
    public void sortPickerReordersTheFilesAndIsKept() {
        assertTrue(rows().indexOf("atlas") < rows().indexOf("cover"));

        browser.findViewById(R.id.file_sort).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 2 of the picker orders by size. The folder stays first, then cover.png (3 bytes)
        // comes before atlas.pdf (9 bytes), the reverse of the default name order checked above.
        picker.getListView().performItemClick(null, 2, 2);

        List<String> bySize = rows();
        assertTrue(bySize.indexOf("novels") < bySize.indexOf("cover"));
        assertTrue(bySize.indexOf("cover") < bySize.indexOf("atlas"));
        // A freshly built browser must show the size order too, so the choice outlives the
        // activity instance.
        browser = Robolectric.buildActivity(FileBrowser.class).setup().get();
        list = (ListView) browser.findViewById(R.id.file_list);
        assertEquals(bySize, rows());
    }

    @Test
    public void backKeyLeavesTheSubFolderBeforeTheBrowser() {
        click("novels");
        browser.onBackPressed();
        assertEquals(root.getAbsolutePath(), path());
        assertTrue(!browser.isFinishing());
        browser.onBackPressed();
        assertTrue(browser.isFinishing());
    }

    @Test
    public void backFromAFolderBesideTheStorageGoesUpToTheFileSystemRootThenLeaves() throws Exception {
        // card2 sits beside the external storage directory, not under it, so going back must climb
        // past the storage root to reach "/".
        File card = new File(root.getParentFile(), "card2");
        write(new File(card, "sun.txt"), "第一章 太阳\n");
        browser = Robolectric.buildActivity(FileBrowser.class,
                new Intent().putExtra("absolutePath", card.getAbsolutePath())).setup().get();
        // Back is pressed up to 64 times, stopping as soon as the browser finishes. The label must
        // then read "/", showing the climb ended at the file system root.
        for (int i = 0; i < 64 && !browser.isFinishing(); i++) {
            browser.onBackPressed();
        }
        assertEquals("/", path());
        assertTrue(browser.isFinishing());
    }

    @Test
    public void pdfAsksForThePluginUntilItIsInstalledThenOpensInThePdfViewer() throws Exception {
        click("atlas");
        // With no native library in the plugin path, tapping the PDF starts no activity and shows
        // a MessageDialog instead.
        assertNull(shadowOf(browser).getNextStartedActivity());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MessageDialog && dialog.isShowing());
        dialog.dismiss();

        // The plugin counts as installed once a file with the platform's library name for
        // pdfparser exists under libraryPath. It is deleted at the end so other tests see it
        // missing.
        File plugin = new File(PluginManager.libraryPath + System.mapLibraryName("pdfparser"));
        write(plugin, "lib");
        click("atlas");
        Intent started = shadowOf(browser).getNextStartedActivity();
        assertEquals(PdfViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(new File(root, "atlas.pdf").getAbsolutePath(), started.getStringExtra("absolutePath"));
        assertEquals(1, started.getIntExtra("sectOffset", 0));
        plugin.delete();
    }

    @Test
    public void pluginDialogConfirmOpensThePluginPageShowingTheServersPlugin() throws Exception {
        // The server's single plugin entry has the packageName pdfparser, the same library name
        // the PDF check looks for.
        try (LocalServer server = new LocalServer().answer("/plugin/info", "{\"dataList\":[{\"name\":\"PDF插件\",\"size\":\"3.14M\","
                + "\"remark\":\"打开PDF文件\",\"type\":1,\"packageName\":\"pdfparser\"}]}")) {
            click("atlas");
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
            Intent started = shadowOf(browser).getNextStartedActivity();
            assertEquals(PlugInDetailActivity.class.getName(), started.getComponent().getClassName());

            PlugInDetailActivity page = Robolectric.buildActivity(PlugInDetailActivity.class, started).setup().get();
            TextView name = (TextView) page.findViewById(R.id.pdf_plugin_name);
            // The plugin page fills its fields after the server answers, so the test polls until
            // the name text is non-empty.
            LocalServer.waitFor(() -> name.getText().length() > 0);
            assertEquals("PDF插件", name.getText().toString());
            assertEquals("3.14M", ((TextView) page.findViewById(R.id.pdf_plugin_size)).getText().toString());
            assertEquals(View.VISIBLE, page.findViewById(R.id.pdf_plugin_enable).getVisibility());
        }
    }

    @Test
    public void fileHandedOverByAnotherAppOpensInItsViewer() {
        File book = new File(root, "novels/moon.txt");
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.fromFile(book));
        // Given ACTION_VIEW with a file URI, OpenFileActivity starts the viewer for that file's
        // type with its absolute path and finishes itself.
        OpenFileActivity opener = Robolectric.buildActivity(OpenFileActivity.class, view).setup().get();
        Intent started = shadowOf(opener).getNextStartedActivity();
        assertEquals(TextViewerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(book.getAbsolutePath(), started.getStringExtra("absolutePath"));
        assertTrue(opener.isFinishing());
    }

    private String path() {
        return ((TextView) browser.findViewById(R.id.name_label)).getText().toString();
    }

    private List<String> rows() {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Calling getView with a null convertView inflates a fresh row each time, so reading
            // rows does not depend on what the ListView has laid out.
            names.add(name(list.getAdapter().getView(i, null, list)));
        }
        return names;
    }

    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.filename)).getText().toString();
    }

    private void click(String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (name.equals(name(row))) {
                // Clicking with the row's own position fires the browser's item listener as a tap
                // would. An unknown name fails with the list of current rows.
                list.performItemClick(row, i, i);
                return;
            }
        }
        throw new AssertionError("no row " + name + " in " + rows());
    }
}
