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
        if (uri != null && uri.getPath() != null) {
            FileBrowserHelper.create(this).openFile(new File(uri.getPath()));
        }
        if (!isFinishing()) {
            finish();
        }
    }
}
