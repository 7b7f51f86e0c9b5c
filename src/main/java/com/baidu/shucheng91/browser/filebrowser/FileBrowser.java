package com.baidu.shucheng91.browser.filebrowser;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.shucheng91.R;
import com.baidu.shucheng91.browser.iconifiedText.FileItem;
import com.baidu.shucheng91.browser.iconifiedText.FileListAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists a folder of the SD card: a folder opens in place, ".." and BACK go up, a book file opens
 * in its viewer.
 */
public class FileBrowser extends Activity implements AdapterView.OnItemClickListener {

    private File root;

    private File current;

    private FileListAdapter adapter;

    private TextView pathView;

    private FileBrowserHelper helper;

    private Drawable folderIcon;

    private Drawable bookIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_file_browser);
        helper = FileBrowserHelper.create(this);
        folderIcon = getResources().getDrawable(R.drawable.file_icon_folder);
        bookIcon = getResources().getDrawable(R.drawable.file_icon_book);
        pathView = (TextView) findViewById(R.id.name_label);
        findViewById(R.id.common_back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        adapter = new FileListAdapter(this);
        ListView list = (ListView) findViewById(R.id.file_list);
        list.setEmptyView(findViewById(R.id.empty_view));
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        root = Environment.getExternalStorageDirectory();
        showFolder(root);
    }

    void showFolder(File dir) {
        current = dir;
        List<FileItem> items = new ArrayList<FileItem>();
        for (File file : FileBrowserHelper.listChildren(dir, ".")) {
            items.add(new FileItem(file.isDirectory() ? folderIcon : bookIcon, file.getName(),
                    file.getAbsolutePath()));
        }
        adapter.setItems(items);
        if (dir.equals(root)) {
            adapter.showTitle(getString(R.string.web_sd_card));
        } else {
            adapter.showParentEntry();
        }
        pathView.setText(dir.getAbsolutePath());
        adapter.notifyDataSetChanged();
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FileItem item = (FileItem) view.getTag(R.id.filename);
        if (item.getPath() == null) {
            if ("..".equals(item.getName())) {
                showFolder(current.getParentFile());
            }
            return;
        }
        File file = new File(item.getPath());
        if (file.isDirectory()) {
            showFolder(file);
        } else {
            helper.openFile(file);
        }
    }

    @Override
    public void onBackPressed() {
        if (current != null && !current.equals(root)) {
            showFolder(current.getParentFile());
        } else {
            super.onBackPressed();
        }
    }
}
