package com.baidu.shucheng91.bookshelf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.baidu.shucheng91.util.DensityUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/** Covers of shelf books and folders. */
public class ShelfManager {
    private static final ShelfManager instance = new ShelfManager();

    public static ShelfManager getInstance() {
        return instance;
    }

    /** Files and folders whose names the shelf skips. */
    public boolean isExcluded(String path) {
        String[] names = DensityUtil.getAppContext().getResources().getStringArray(com.baidu.shucheng91.R.array.book_shelf_except_name);
        return Arrays.asList(names).contains(new File(path).getName().toLowerCase());
    }

    public boolean isInvalid(String path) {
        return !new File(path).exists();
    }

    public Bitmap loadThumbnail(String path, boolean large) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inSampleSize = large ? 1 : 2;
        return BitmapFactory.decodeFile(BookFileNames.getCoverPath(path), opt);
    }

    /** Whether the book at path has no cover picture of its own, so its title goes on the default cover. */
    public boolean needCoverText(String path) {
        return !new File(BookFileNames.getCoverPath(path)).exists();
    }

    /** The cover of the book at path (its own picture, else the default of its type) at width x height. */
    public Bitmap getBookCover(String path, int width, int height) {
        Bitmap cover = loadThumbnail(path, true);
        if (cover == null) {
            cover = BookCoverCache.getInstance().getCover(path, true);
        }
        return cover == null ? null : Bitmap.createScaledBitmap(cover, width, height, true);
    }

    /** Writes the names of a folder's books to its list file; returns that file's path. */
    public String writeTempFile(File dir, ArrayList<File> files, boolean empty) {
        File list = new File(BookFileNames.getCoverPath(dir.getAbsolutePath()) + ".lst");
        if (!empty && files != null) {
            list.getParentFile().mkdirs();
            try (FileWriter w = new FileWriter(list)) {
                for (File f : files) {
                    w.write(f.getName() + "\n");
                }
            } catch (IOException e) {
                return null;
            }
        }
        return list.getAbsolutePath();
    }

    public void rebuildDirectory(File dir, ArrayList<File> files, boolean empty) {
        writeTempFile(dir, files, empty);
    }

    /** The key a shelf folder keeps its cover list under: its name. */
    public String getDirectoryKey(File dir, String parent, boolean create) {
        return dir.getName();
    }
}
