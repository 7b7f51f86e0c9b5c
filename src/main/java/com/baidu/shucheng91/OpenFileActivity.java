package com.baidu.shucheng91;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.baidu.shucheng91.browser.filebrowser.FileBrowserHelper;

import java.io.File;

/**
 * Opens a book file that another app hands over (a file Uri) in its viewer, then closes.
 */
public class OpenFileActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        String path = uri == null ? null : uri.getPath();
        if (path != null) {
            FileBrowserHelper.create(this).openFile(new File(path));
        }
        // a PDF may leave a plug-in dialog on this screen; PdfViewActivity.open closes it then
        if (path == null || !FileBrowserHelper.hasType(path, ".pdf")) {
            finish();
        }
    }
}
