/*
 * Browses folders of external storage in a list. showFolder is the one place that sets the current
 * folder and rebuilds the adapter's rows, and clicks, the sort choice and BACK all go through it.
 * Folders open in place, while files are handed to FileBrowserHelper.openFile. The sort order is
 * saved to the "file_browser" preferences under "sort_type", so it survives restarts.
 */
package com.baidu.shucheng91.browser.filebrowser;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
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
import com.baidu.shucheng91.browser.sort.FileComparator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists a folder of the SD card: a folder opens in place, ".." and BACK go up, a book file opens
 * in its viewer. The sort button picks the order (kept in the "file_browser" preferences).
 */
public class FileBrowser extends Activity implements AdapterView.OnItemClickListener {

    /**
     * Managed-dialog id of the sort dialog, shared by showDialog, onCreateDialog and
     * onPrepareDialog.
     */
    private static final int SORT_DIALOG = 3100;

    private static final String PREFS = "file_browser";

    /**
     * External storage root: the top of navigation, shown with a title row instead of a parent
     * entry.
     */
    private File root;

    /**
     * The folder now shown; the sort dialog and BACK act on it.
     */
    private File current;

    private FileListAdapter adapter;

    private TextView pathView;

    private FileBrowserHelper helper;

    private Drawable folderIcon;

    private Drawable bookIcon;

    private int sortType;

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
        findViewById(R.id.file_sort).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showDialog(SORT_DIALOG);
            }
        });
        // Name order is the default until the user picks another.
        sortType = getSharedPreferences(PREFS, MODE_PRIVATE).getInt("sort_type", FileComparator.SORT_NAME);
        adapter = new FileListAdapter(this);
        ListView list = (ListView) findViewById(R.id.file_list);
        // The empty view appears when a folder has no children to list.
        list.setEmptyView(findViewById(R.id.empty_view));
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        root = Environment.getExternalStorageDirectory();
        // a folder opened from the shelf (FileBrowserHelper.openFile) is shown first
        String folder = getIntent().getStringExtra("absolutePath");
        showFolder(folder != null ? new File(folder) : root);
    }

    void showFolder(File dir) {
        current = dir;
        List<FileItem> items = new ArrayList<FileItem>();
        // Each child becomes a row with the folder or book icon and its absolute path.
        for (File file : FileBrowserHelper.listChildren(dir, ".", sortType)) {
            items.add(new FileItem(file.isDirectory() ? folderIcon : bookIcon, file.getName(),
                    file.getAbsolutePath()));
        }
        adapter.setItems(items);
        // The root gets a title row and any other folder a parent entry. Rows without a path are
        // handled separately in onItemClick.
        if (dir.equals(root)) {
            adapter.showTitle(getString(R.string.web_sd_card));
        } else {
            adapter.showParentEntry();
        }
        pathView.setText(dir.getAbsolutePath());
        adapter.notifyDataSetChanged();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        if (id != SORT_DIALOG) {
            return super.onCreateDialog(id);
        }
        // The picked position is stored directly as the sort type, so the dialog's option order
        // must match FileComparator's values.
        return FileBrowserHelper.createSortDialog(this, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                sortType = which;
                getSharedPreferences(PREFS, MODE_PRIVATE).edit().putInt("sort_type", which).apply();
                showFolder(current);
            }
        });
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        if (id == SORT_DIALOG) {
            // Runs before each showing, so the dialog marks the current sort type.
            FileBrowserHelper.prepareSortDialog(dialog, sortType);
        } else {
            super.onPrepareDialog(id, dialog);
        }
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FileItem item = (FileItem) view.getTag(R.id.filename);
        // A row without a path is the title or the parent entry. Only ".." with an existing parent
        // moves up; the title does nothing.
        if (item.getPath() == null) {
            if ("..".equals(item.getName()) && current.getParentFile() != null) {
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
        // BACK climbs one folder at a time and leaves the screen only at the root or at a folder
        // with no parent.
        if (current != null && !current.equals(root) && current.getParentFile() != null) {
            showFolder(current.getParentFile());
        } else {
            super.onBackPressed();
        }
    }
}
