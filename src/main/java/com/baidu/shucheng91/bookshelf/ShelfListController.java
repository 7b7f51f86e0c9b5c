/*
 * Feeds one folder's entries, or a name search's hits, to a ListView and handles taps on them.
 * showFolder keeps the children the activity's filter shows, sorts books and folders, puts folders
 * first, binds itself as adapter and click listener, then tells the folder listener. A static
 * reference to the newest controller lets window focus refresh it until its shelf is destroyed.
 * Tapping a folder opens it in place, and tapping an openable book marks it read and opens it.
 */
package com.baidu.shucheng91.bookshelf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import com.baidu.shucheng91.download.DownloadRecord;
import com.baidu.shucheng91.util.skin.SkinManager;
import com.nd.android.pandareaderlib.util.storage.PathUtils;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;


/** The shelf as a list: the entries of one folder (or a search's hits), folders first; a tap opens a folder or a book. */
class ShelfListController extends BaseAdapter implements AdapterView.OnItemClickListener {
    interface OnFolderChangedListener {
        void onFolderChanged(File folder);
    }

    /**
     * Each constructor overwrites this, so only the newest controller is refreshed on focus.
     */
    private static ShelfListController current;
    private final BookShelfActivity activity;
    /**
     * Folder and search views share this list and each clears it before refilling, so getView
     * indexes whatever was shown last.
     */
    private final ArrayList<File> files = new ArrayList<File>();
    /**
     * Starts at the storage root, so isAtRoot is true until showFolder moves elsewhere.
     */
    private File folder = new File(PathUtils.getRootDir());
    private boolean searchMode;
    private ListView listView;
    private OnFolderChangedListener folderListener;
    List<Object> lifecycleListeners;
    DownloadRecord downloadService;

    ShelfListController(BookShelfActivity activity) {
        this.activity = activity;
        current = this;
    }

    void setLifecycleListeners(List<Object> listeners) {
        lifecycleListeners = listeners;
    }

    void setDownloadService(DownloadRecord service) {
        downloadService = service;
    }

    void setOnFolderChangedListener(OnFolderChangedListener listener) {
        folderListener = listener;
    }

    void setSearchMode(boolean searchMode) {
        this.searchMode = searchMode;
    }

    boolean isAtRoot() {
        // Full paths are compared ignoring case, so a path that differs from the root only in
        // letter case counts as the root.
        return folder.getAbsolutePath().equalsIgnoreCase(PathUtils.getRootDir());
    }

    File getCurrentFolder() {
        return folder;
    }

    void showFolder(ListView list, File dir) {
        listView = list;
        folder = dir;
        // Showing a folder ends search mode, so refresh rebuilds the list again afterwards.
        searchMode = false;
        files.clear();
        ArrayList<File> folders = new ArrayList<File>();
        File[] children = dir.listFiles();
        // listFiles gives null for a missing or unreadable folder, and the list is then shown
        // empty.
        if (children != null) {
            for (File f : children) {
                if (activity.mFileFilter.classify(f) == FileDisplayType.NeedDisplay) {
                    (f.isDirectory() ? folders : files).add(f);
                }
            }
        }
        // Sorting comes before the merge so each group keeps its own order; merging first would
        // mix folders among books.
        ShelfFileUtils.sortFiles(dir.getAbsolutePath(), files, folders);
        ShelfFileUtils.mergeFolders(folders, files);
        list.setAdapter(this);
        list.setOnItemClickListener(this);
        if (folderListener != null) {
            folderListener.onFolderChanged(dir);
        }
    }

    /**
     * Changes neither folder nor searchMode; SearchButtonClickListener sets search mode first so
     * refresh will not replace the hits.
     */
    void showSearchResult(ListView list, File dir, String text) {
        listView = list;
        files.clear();
        ShelfFileUtils.findBooks(activity.mFileFilter, dir, text.toLowerCase(Locale.getDefault()), files);
        list.setAdapter(this);
        list.setOnItemClickListener(this);
    }

    void navigateUp() {
        File parent = folder.getParentFile();
        // Nothing happens at the root, without a parent, or before any show call has bound a list
        // view.
        if (!isAtRoot() && parent != null && listView != null) {
            showFolder(listView, parent);
        }
    }

    void refresh() {
        // In search mode the hits stay, because rebuilding the folder would replace them.
        if (!searchMode && listView != null) {
            showFolder(listView, folder);
        }
    }

    void applySkin() {
        if (listView != null) {
            SkinManager.getInstance().applySkin(listView, true);
        }
    }

    /** The shelf that made controller is going away: the window no longer refreshes it. */
    static void onShelfDestroyed(ShelfListController controller) {
        // Identity check, so the end of an older shelf cannot clear a newer controller.
        if (current == controller) {
            current = null;
        }
    }

    /** The window is back: the list shows the folder as it is now. */
    static void onWindowFocusRegained() {
        if (current != null) {
            current.refresh();
        }
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public File getItem(int position) {
        return files.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused only if it is a TextView; otherwise the platform's one-line
        // item is inflated.
        TextView row = convertView instanceof TextView ? (TextView) convertView
                : (TextView) View.inflate(activity, android.R.layout.simple_list_item_1, null);
        File f = files.get(position);
        // A folder named Novels shows as Novels/, while a book shows its title instead of its file
        // name.
        row.setText(f.isDirectory() ? f.getName() + "/" : BookFileHelper.getTitle(f.getAbsolutePath()));
        return row;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        File f = files.get(position);
        if (f.isDirectory()) {
            // Opening a folder from the hits ends the activity's search-result state, and
            // showFolder leaves search mode.
            activity.mInSearchResult = false;
            showFolder(listView, f);
        } else if (BookShelfActivity.checkOpenable(activity, f.getAbsolutePath())) {
            // Only a book the activity accepts as openable is marked read, just before it opens.
            BookFileHelper.setStatus(f.getAbsolutePath(), BookStatus.READ);
            activity.mFileBrowser.openFile(f);
        }
    }
}
