package com.baidu.shucheng91.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.baidu.shucheng91.R;
import com.baidu.shucheng91.bookread.pdf.view.PdfViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ViewersTest {

    @Test
    public void pdfViewerClosesWithAToastOnAFileItCannotRead() throws Exception {
        File broken = new File(Environment.getExternalStorageDirectory(), "broken.pdf");
        FileOutputStream out = new FileOutputStream(broken);
        out.write("not a pdf".getBytes("UTF-8"));
        out.close();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PdfViewActivity.class);
        intent.putExtra("absolutePath", broken.getAbsolutePath());
        intent.putExtra("sectOffset", 1);

        PdfViewActivity viewer = Robolectric.buildActivity(PdfViewActivity.class, intent).create().get();

        ShadowLooper.idleMainLooper();
        assertTrue(viewer.isFinishing());
        TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.main_toast_content);
        assertEquals("无法打开此PDF文件", toast.getText().toString());
    }
}
