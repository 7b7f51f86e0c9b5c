package com.baidu.shucheng91.browser;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.shucheng91.OpenFileActivity;
import com.baidu.shucheng91.R;
import com.baidu.shucheng91.browser.filebrowser.FileBrowser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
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
        File novels = new File(root, "novels");
        novels.mkdirs();
        write(new File(novels, "moon.txt"), "第一章 月亮\n月光照在窗前。\n");
        write(new File(root, "atlas.pdf"), "%PDF-1.4\n");
        write(new File(root, "cover.png"), "png");
        write(new File(root, "notes.doc"), "not a book");
        write(new File(root, ".hidden.txt"), "hidden");
        browser = Robolectric.buildActivity(FileBrowser.class).setup().get();
        list = (ListView) browser.findViewById(R.id.file_list);
    }

    @Test
    public void listsFolderEntersSubFolderAndGoesUpThroughParentRow() {
        assertEquals(Arrays.asList("SD卡", "novels", "atlas", "cover"), rows());

        click(1);
        assertEquals(Arrays.asList("返回上一级", "moon"), rows());
        assertEquals(new File(root, "novels").getAbsolutePath(),
                ((TextView) browser.findViewById(R.id.name_label)).getText().toString());

        click(0);
        assertEquals(Arrays.asList("SD卡", "novels", "atlas", "cover"), rows());
    }

    @Test
    public void backKeyLeavesSubFolderFirst() {
        click(1);
        browser.onBackPressed();
        assertEquals(4, list.getAdapter().getCount());
        browser.onBackPressed();
        assertEquals(true, browser.isFinishing());
    }

    @Test
    public void textBookOpensInTextViewer() {
        click(1);
        click(1);
        Intent started = shadowOf(browser).getNextStartedActivity();
        assertEquals("com.baidu.shucheng91.bookread.text.TextViewerActivity",
                started.getComponent().getClassName());
        assertEquals(new File(root, "novels/moon.txt").getAbsolutePath(),
                started.getStringExtra("absolutePath"));
    }

    @Test
    public void otherTypesOpenInTheirViewers() {
        click(2);
        Intent pdf = shadowOf(browser).getNextStartedActivity();
        assertEquals("com.baidu.shucheng91.bookread.pdf.view.PdfViewActivity",
                pdf.getComponent().getClassName());
        assertEquals(new File(root, "atlas.pdf").getAbsolutePath(), pdf.getStringExtra("absolutePath"));

        click(3);
        Intent image = shadowOf(browser).getNextStartedActivity();
        assertEquals("com.baidu.shucheng91.bookread.vipimage.VipImage",
                image.getComponent().getClassName());
        assertEquals("directory", image.getStringExtra("from"));
        assertEquals(Arrays.asList(new File(root, "cover.png").getAbsolutePath()),
                image.getStringArrayListExtra("fileList"));
    }

    @Test
    public void fileHandedOverByAnotherAppOpensInItsViewer() {
        File book = new File(root, "novels/moon.txt");
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.fromFile(book));
        OpenFileActivity opener = Robolectric.buildActivity(OpenFileActivity.class, view).setup().get();
        Intent started = shadowOf(opener).getNextStartedActivity();
        assertEquals("com.baidu.shucheng91.bookread.text.TextViewerActivity",
                started.getComponent().getClassName());
        assertEquals(book.getAbsolutePath(), started.getStringExtra("absolutePath"));
        assertEquals(true, opener.isFinishing());
    }

    private List<String> rows() {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            names.add(((TextView) row.findViewById(R.id.filename)).getText().toString());
        }
        return names;
    }

    private void click(int position) {
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, position);
    }

    private static void write(File file, String text) throws Exception {
        FileOutputStream out = new FileOutputStream(file);
        out.write(text.getBytes("UTF-8"));
        out.close();
    }
}
