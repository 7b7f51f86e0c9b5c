/*
 * Tests the PDF path from the shelf's import button to PdfViewActivity. fileImport starts
 * MainActivity, polls until the ShelfFragment's view exists and clicks its import button to get a
 * FileBrowser. open writes a file at the plug-in library path first, so clicking a PDF starts the
 * viewer directly. The PDFs are built with PDFBox on emulated external storage: two A5 pages, one
 * outline item each, optionally password-protected. One test installs the plug-in from a
 * LocalServer and the others drive page turning, the page label, the password dialog and the saved
 * page. uninstall removes the library after each test, so every test starts without the plug-in
 * unless it writes the file.
 */
package com.baidu.shucheng91.bookread.pdf.view;

import static com.baidu.netprotocol.netreader.LocalServer.waitFor;
import static com.baidu.shucheng.Fixtures.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.netprotocol.netreader.LocalServer;
import com.baidu.shucheng.Fixtures;
import com.baidu.shucheng.ui.main.MainActivity;
import com.baidu.shucheng.ui.shelf.ShelfFragment;
import com.baidu.shucheng91.R;
import com.baidu.shucheng91.browser.filebrowser.FileBrowser;
import com.baidu.shucheng91.download.DownloadManagerService;
import com.baidu.shucheng91.plugin.PlugInDetailActivity;
import com.baidu.shucheng91.plugin.PluginManager;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDDocumentOutline;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** A PDF from the shelf's file import: the plug-in is installed once, then the viewer reads the file. */
@RunWith(RobolectricTestRunner.class)
public class PdfViewActivityTest {

    /**
     * System.mapLibraryName gives the platform's file name for a native library called pdfparser,
     * such as libpdfparser.so on Linux. The same name is used for the zip entry and for the file
     * under PluginManager.libraryPath.
     */
    private static final String LIBRARY = System.mapLibraryName("pdfparser");

    @Before
    public void mountStorage() {
        // Marked as mounted before each test, since the PDFs and the file browser both work in
        // Environment.getExternalStorageDirectory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** The plug-in folder is kept for the whole run (PluginManager.libraryPath): no install outlives its test. */
    @After
    public void uninstall() {
        // File.delete returns false instead of throwing when the file is absent, so tests that
        // never installed the library pass through unaffected.
        new File(PluginManager.libraryPath + LIBRARY).delete();
    }

    @Test
    public void thePluginInstalledFromItsPageOpensThePdfAndIsNotAskedForAgain() throws Exception {
        // No library file exists yet, so clicking this PDF brings up the install prompt rather
        // than the viewer.
        File pdf = pdf("guide.pdf", null);
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        // One zip entry named exactly like the library file, with a few bytes of content, is
        // served as the plug-in download.
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry(LIBRARY));
            out.write("engine".getBytes());
        }
        FileBrowser browser = fileImport();
        try (LocalServer server = new LocalServer()) {
            // The plug-in info names the package pdfparser and points downloadUrl at this same
            // server, so both requests of the install are answered locally.
            server.answer("/plugin/info", "{\"dataList\":[{\"name\":\"PDF插件\",\"size\":\"3.14M\",\"type\":1,"
                    + "\"packageName\":\"pdfparser\",\"downloadUrl\":\"" + server.url("/pdfparser.zip") + "\"}]}")
                    .answer("/pdfparser.zip", zip.toByteArray());
            // Robolectric hands bindService callers no binder unless one is registered like this,
            // so a real DownloadManagerService's binder is supplied for the download.
            shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                    new ComponentName(RuntimeEnvironment.getApplication(), DownloadManagerService.class),
                    new DownloadManagerService().onBind(null));

            Fixtures.clickFile((ListView) browser.findViewById(R.id.file_list), "guide");
            // Confirming the prompt starts PlugInDetailActivity, and it carries the PDF's path so
            // it can go on to the viewer once installed.
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
            Intent page = shadowOf(browser).getNextStartedActivity();
            assertEquals(pdf.getAbsolutePath(), page.getStringExtra("file_path"));
            PlugInDetailActivity plugin = Robolectric.buildActivity(PlugInDetailActivity.class, page).setup().get();
            Intent[] viewer = new Intent[1];
            // Polled because the install finishes later than the click. The array lets the lambda
            // hand back the intent, and a started intent without a component does not end the
            // wait.
            waitFor(() -> (viewer[0] = shadowOf(plugin).getNextStartedActivity()) != null && viewer[0].getComponent() != null);

            assertEquals(PdfViewActivity.class.getName(), viewer[0].getComponent().getClassName());
            assertEquals(pdf.getAbsolutePath(), viewer[0].getStringExtra("absolutePath"));
        }
        // The server is closed by now, so the second click opening the viewer directly shows the
        // installed library was kept and nothing is asked for again.
        Fixtures.clickFile((ListView) browser.findViewById(R.id.file_list), "guide");
        assertEquals(PdfViewActivity.class.getName(), shadowOf(browser).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTwoPagePdfOpensOnPageOneAndTurnsByNextSeekBarAndOutline() throws Exception {
        PdfViewActivity viewer = open(pdf("guide.pdf", null)).get();

        // The centre tap shows the reader bars, where the page label and seek bar live.
        viewer.readerView.onCenterTap();
        // The label is the 1-based page over the page count: index 0 of 2 shows "1/2".
        assertEquals("1/2", ((TextView) viewer.findViewById(R.id.page_view)).getText().toString());
        SeekBar bar = viewer.pageSeekBar;
        SeekBar.OnSeekBarChangeListener seek = shadowOf(bar).getOnSeekBarChangeListener();
        seek.onStartTrackingTouch(bar);
        // Seek progress is 0-based, so progress 1 is the second page, index 1. The jump is driven
        // through the listener's start, change and stop calls, as a drag would send them.
        seek.onProgressChanged(bar, 1, true);
        seek.onStopTrackingTouch(bar);
        assertEquals(1, viewer.getCurrentIndex());

        viewer.findViewById(R.id.btn_overflow).performClick();
        ListView outline = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The outline dialog lists the titles in the order pdf() added them, and choosing item 0
        // goes back to index 0.
        assertEquals("开始", outline.getAdapter().getItem(0));
        assertEquals("结束", outline.getAdapter().getItem(1));
        outline.performItemClick(null, 0, 0);
        assertEquals(0, viewer.getCurrentIndex());

        viewer.findViewById(R.id.btn_next).performClick();
        assertEquals(1, viewer.getCurrentIndex());
        // A next click moves the index, and the seek bar's progress follows it.
        assertEquals(1, bar.getProgress());
    }

    @Test
    public void thePageNumberFollowsTheSeekBarAndNextWhileTheBarsAreShown() throws Exception {
        PdfViewActivity viewer = open(pdf("guide.pdf", null)).get();
        viewer.readerView.onCenterTap();
        TextView number = (TextView) viewer.findViewById(R.id.page_view);
        SeekBar bar = viewer.pageSeekBar;
        SeekBar.OnSeekBarChangeListener seek = shadowOf(bar).getOnSeekBarChangeListener();
        seek.onStartTrackingTouch(bar);
        seek.onProgressChanged(bar, 1, true);
        seek.onStopTrackingTouch(bar);
        // Progress 1 gives index 1, shown as 1 + 1 over 2.
        assertEquals("2/2", number.getText().toString());

        viewer.findViewById(R.id.btn_pre).performClick();
        assertEquals("1/2", number.getText().toString());
        viewer.findViewById(R.id.btn_next).performClick();
        assertEquals("2/2", number.getText().toString());
    }

    @Test
    public void aProtectedPdfAsksForItsPasswordUntilTheRightOneOpensIt() throws Exception {
        ActivityController<PdfViewActivity> viewer = open(pdf("locked.pdf", "moon"));
        // Before any password is given, the parser reports -1 pages.
        assertEquals(-1, viewer.get().pdfParser.countPages());

        password("sun");
        // A wrong password shows the 密码错误 toast and leaves a dialog to answer, which password()
        // finds again as the latest one.
        assertEquals("密码错误", toast());
        password("moon");
        // Idling runs the work posted after the right password before the count is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, viewer.get().getPageCount());
    }

    @Test
    public void leavingWhileThePasswordIsAskedKeepsThePageReadBefore() throws Exception {
        File pdf = pdf("locked.pdf", "moon");
        ActivityController<PdfViewActivity> first = open(pdf);
        password("moon");
        shadowOf(Looper.getMainLooper()).idle();
        first.get().readerView.onCenterTap();
        first.get().findViewById(R.id.btn_next).performClick();
        first.get().finish();
        first.pause();
        // The page saved on pause for a viewer left on its second page is 2.
        assertEquals(2, first.get().getSavedPage(pdf.getAbsolutePath()));

        // Reopening asks for the password again. Pausing without answering must not replace the
        // saved 2.
        ActivityController<PdfViewActivity> again = open(pdf);
        again.pause();
        assertEquals(2, again.get().getSavedPage(pdf.getAbsolutePath()));
    }

    private static void password(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The field is found by type under the dialog's decor view.
        EditText edit = Fixtures.find(dialog.getWindow().getDecorView(), v -> v instanceof EditText);
        edit.setText(text);
        // button1 submits whatever text the field holds.
        dialog.findViewById(R.id.button1).performClick();
    }

    /** The viewer the file import starts for the file, the plug-in being installed. */
    private static ActivityController<PdfViewActivity> open(File pdf) throws Exception {
        // Writing the library file makes the plug-in count as installed for this test, and
        // uninstall deletes it afterwards.
        Fixtures.write(new File(PluginManager.libraryPath + LIBRARY), "engine");
        FileBrowser browser = fileImport();
        // The browser's list shows the name without the .pdf extension, which is what clickFile
        // matches.
        Fixtures.clickFile((ListView) browser.findViewById(R.id.file_list), pdf.getName().replace(".pdf", ""));
        Intent started = shadowOf(browser).getNextStartedActivity();
        return Robolectric.buildActivity(PdfViewActivity.class, started).setup();
    }

    /** MainActivity's shelf, then its 本地导入 button. */
    private static FileBrowser fileImport() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShelfFragment[] shelf = new ShelfFragment[1];
        // The shelf fragment appears after setup, so the fragment manager is polled until it holds
        // a ShelfFragment with a view. The array carries the fragment out of the lambda.
        waitFor(() -> (shelf[0] = Fixtures.fragment(main.getSupportFragmentManager(), ShelfFragment.class)) != null
                && shelf[0].getView() != null);
        TextView button = (TextView) shelf[0].getView().findViewById(R.id.fab_sd);
        // The label check makes sure the import button, and not some other view, is the one
        // clicked.
        assertEquals("本地导入", button.getText().toString());
        button.performClick();
        return Robolectric.buildActivity(FileBrowser.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** Two pages with an outline entry each ("开始", "结束"); protected by the password unless null. */
    private static File pdf(String name, String password) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        // try-with-resources closes the document once it is saved, including when save fails.
        try (PDDocument document = new PDDocument()) {
            PDDocumentOutline outline = new PDDocumentOutline();
            document.getDocumentCatalog().setDocumentOutline(outline);
            for (String title : new String[] {"开始", "结束"}) {
                PDPage page = new PDPage(PDRectangle.A5);
                document.addPage(page);
                PDOutlineItem item = new PDOutlineItem();
                item.setTitle(title);
                // Each item points at its own page, which gives the viewer's outline the two
                // titles in page order.
                item.setDestination(page);
                outline.addLast(item);
            }
            if (password != null) {
                // The owner password is "owner" and the user password is the argument, with
                // default permissions; the viewer's dialog has to take the user password.
                document.protect(new StandardProtectionPolicy("owner", password, new AccessPermission()));
            }
            document.save(file);
        }
        return file;
    }
}
