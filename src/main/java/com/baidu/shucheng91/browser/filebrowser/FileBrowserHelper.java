package com.baidu.shucheng91.browser.filebrowser;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.baidu.shucheng91.R;
import com.baidu.shucheng91.bookread.pdf.view.PdfViewActivity;
import com.baidu.shucheng91.bookread.text.TextViewerActivity;
import com.baidu.shucheng91.browser.sort.FileComparator;
import com.baidu.shucheng91.util.DensityUtil;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/**
 * Lists folders for the file browser and opens a book file in the viewer that reads its type.
 */
public class FileBrowserHelper {

    static final String[] TEXT_TYPES = {".txt"};

    static final String[] COMIC_TYPES = {".umd", ".cbr", ".cbz"};

    // the viewers, by class name
    static final String COMIC_VIEWER = "com.baidu.shucheng91.bookread.ndb.ComicActivity";

    static final String MAGAZINE_VIEWER = "com.baidu.shucheng91.bookread.ndb.MagazineActivity";

    static final String IMAGE_VIEWER = "com.baidu.shucheng91.bookread.vipimage.VipImage";

    private final Activity activity;

    private FileBrowserHelper(Activity activity) {
        this.activity = activity;
    }

    public static FileBrowserHelper create(Activity activity) {
        return new FileBrowserHelper(activity);
    }

    /**
     * The books and folders in a folder whose names don't start with {@code hiddenPrefix}, folders
     * first, then by name; an unreadable folder gives none.
     */
    public static File[] listChildren(File dir, final String hiddenPrefix) {
        return listChildren(dir, hiddenPrefix, FileComparator.SORT_NAME);
    }

    /** As above, in the order of a FileComparator sort type. */
    public static File[] listChildren(File dir, final String hiddenPrefix, int sortType) {
        File[] children = dir.listFiles(new FileFilter() {
            public boolean accept(File file) {
                return !file.getName().startsWith(hiddenPrefix)
                        && (file.isDirectory() || isBook(file.getName()));
            }
        });
        if (children == null) {
            return new File[0];
        }
        Arrays.sort(children, new FileComparator(sortType));
        return children;
    }

    /**
     * The sort order picker: one choice per FileComparator sort type (arrays/list_sort); the
     * listener gets the chosen type as {@code which}.
     */
    public static Dialog createSortDialog(Activity activity, DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(activity).setTitle(R.string.file_sort_title)
                .setSingleChoiceItems(R.array.list_sort, -1, listener).create();
    }

    /** Checks the sort type in use before the dialog shows. */
    public static void prepareSortDialog(Dialog dialog, int sortType) {
        ((AlertDialog) dialog).getListView().setItemChecked(sortType, true);
    }

    /** True for the types {@link #openFile} can open. */
    public static boolean isBook(String name) {
        return hasType(name, TEXT_TYPES) || hasType(name, COMIC_TYPES) || DensityUtil.isImageFile(name)
                || hasType(name, ".pdf", ".ndb", ".zip", ".rar");
    }

    public static boolean hasType(String name, String... types) {
        String lower = name.toLowerCase(Locale.US);
        for (String type : types) {
            if (lower.endsWith(type)) {
                return true;
            }
        }
        return false;
    }

    public void openFile(File file) {
        String path = file.getAbsolutePath();
        String name = file.getName();
        Intent intent = new Intent();
        if (file.isDirectory()) {
            // a folder opens in the file browser, which lists its books
            intent.setClass(activity, FileBrowser.class);
            intent.putExtra("absolutePath", path);
        } else if (hasType(name, TEXT_TYPES)) {
            intent.setClass(activity, TextViewerActivity.class);
            intent.putExtra("absolutePath", path);
        } else if (hasType(name, ".pdf")) {
            PdfViewActivity.open(activity, path, 1);
            return;
        } else if (hasType(name, ".ndb")) {
            intent.setClassName(activity, MAGAZINE_VIEWER);
            intent.setData(Uri.fromFile(file));
        } else if (hasType(name, COMIC_TYPES)) {
            intent.setClassName(activity, COMIC_VIEWER);
            intent.setData(Uri.fromFile(file));
        } else if (DensityUtil.isImageFile(name)) {
            intent.setClassName(activity, IMAGE_VIEWER);
            ArrayList<String> images = new ArrayList<String>();
            for (File child : listChildren(file.getParentFile(), ".")) {
                if (child.isFile() && DensityUtil.isImageFile(child.getName())) {
                    images.add(child.getAbsolutePath());
                }
            }
            intent.putExtra("absolutePath", path);
            intent.putExtra("from", "directory");
            intent.putStringArrayListExtra("fileList", images);
            intent.putExtra("filePosition", images.indexOf(path));
        } else if (hasType(name, ".zip", ".rar")) {
            // the image viewer unpacks the archive's pictures one by one
            intent.setClassName(activity, IMAGE_VIEWER);
            intent.putExtra("absolutePath", path);
            intent.putExtra("from", "zip");
        } else {
            unsupported();
            return;
        }
        try {
            // a viewer that is not in the app or its manifest opens nothing
            Class.forName(intent.getComponent().getClassName());
            activity.startActivity(intent);
        } catch (ClassNotFoundException | ActivityNotFoundException e) {
            unsupported();
        }
    }

    private void unsupported() {
        Toast.makeText(activity, R.string.file_type_unsupported, Toast.LENGTH_SHORT).show();
    }
}
