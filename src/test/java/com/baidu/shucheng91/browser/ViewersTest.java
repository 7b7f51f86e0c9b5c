/*
 * Opens two viewers directly rather than through the browser list. One is the PDF viewer on a file
 * holding plain text. The other is the comic viewer on a zip archive of images, reached through
 * FileBrowserHelper.openFile. Both tests read files from Robolectric's external storage and drain
 * the main looper before checking results.
 */
package com.baidu.shucheng91.browser;

import static com.baidu.shucheng.Fixtures.toast;
import static com.baidu.shucheng.Fixtures.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.TextView;

import com.baidu.shucheng91.R;
import com.baidu.shucheng91.bookread.ndb.ComicActivity;
import com.baidu.shucheng91.browser.filebrowser.FileBrowserHelper;
import com.baidu.shucheng91.bookread.pdf.view.PdfViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ViewersTest {

    @Test
    public void pdfViewerClosesWithAToastOnAFileItCannotRead() throws Exception {
        File broken = write(new File(Environment.getExternalStorageDirectory(), "broken.pdf"), "not a pdf");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PdfViewActivity.class);
        intent.putExtra("absolutePath", broken.getAbsolutePath());
        intent.putExtra("sectOffset", 1);

        // Only create() is run. The main looper is then drained before checking that the viewer
        // has closed and shown its toast.
        PdfViewActivity viewer = Robolectric.buildActivity(PdfViewActivity.class, intent).create().get();

        ShadowLooper.idleMainLooper();
        assertTrue(viewer.isFinishing());
        assertEquals("无法打开此PDF文件", toast());
    }

    @Test
    public void aComicArchiveOpensInTheComicViewerAtItsFirstPage() throws Exception {
        File cbz = new File(Environment.getExternalStorageDirectory(), "comic.cbz");
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(cbz));
        // Three entries named out of numeric order, one of them .txt, each written as a 40x60 PNG
        // whatever its name. The viewer must still reach a drawable first page.
        for (String name : new String[]{"p10.png", "p2.png", "notes.txt"}) {
            zip.putNextEntry(new ZipEntry(name));
            Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, zip);
            zip.closeEntry();
        }
        zip.close();
        Activity shelf = Robolectric.buildActivity(Activity.class).setup().get();

        // openFile chooses the viewer from the .cbz file and starts it from the given activity.
        FileBrowserHelper.create(shelf).openFile(cbz);

        Intent started = shadowOf(shelf).getNextStartedActivity();
        assertEquals(ComicActivity.class.getName(), started.getComponent().getClassName());
        ComicActivity comic = Robolectric.buildActivity(ComicActivity.class, started).setup().get();
        ShadowLooper.idleMainLooper();
        android.view.ViewGroup title = (android.view.ViewGroup) comic.findViewById(com.baidu.shucheng.R.id.main_comic_titleLayout);
        // The second child of the title layout shows the archive's name without its extension.
        assertEquals("comic", ((TextView) title.getChildAt(1)).getText().toString());
        assertNotNull(((android.widget.ImageView) comic.findViewById(com.baidu.shucheng.R.id.imageView)).getDrawable());
    }
}
