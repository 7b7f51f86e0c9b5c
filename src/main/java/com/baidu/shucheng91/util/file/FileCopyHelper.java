package com.baidu.shucheng91.util.file;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.Locale;

/**
 * File helpers.
 */
public class FileCopyHelper {

    /** A byte count as B, K or M with one decimal above bytes, e.g. 1536 → "1.5K". */
    public static String formatSize(long length) {
        if (length < 1024) {
            return length + "B";
        }
        if (length < 1024 * 1024) {
            return String.format(Locale.US, "%.1fK", length / 1024f);
        }
        return String.format(Locale.US, "%.1fM", length / (1024f * 1024f));
    }

    /** The children of dir that the filter accepts, hidden ones only when asked, sorted by name if asked. */
    public static File[] listFiles(File dir, FileFilter filter, boolean hidden, boolean sorted) {
        File[] files = dir.listFiles(filter);
        if (files == null) {
            return null;
        }
        ArrayList<File> list = new ArrayList<File>();
        for (File f : files) {
            if (hidden || !f.isHidden()) {
                list.add(f);
            }
        }
        if (sorted) {
            Collections.sort(list);
        }
        return list.toArray(new File[0]);
    }

    /** The file's text (UTF-8), or null when it cannot be read. */
    public static String readString(File file) {
        try {
            return new String(java.nio.file.Files.readAllBytes(file.toPath()), "UTF-8");
        } catch (java.io.IOException e) {
            return null;
        }
    }

    /** Set to stop a running deleteFiles; running is true while a clear is under way. */
    public static volatile boolean cancelled;
    public static volatile boolean running;

    /** Every file and folder below root that the filter accepts, folders before their contents. */
    public static LinkedList<File> listFiles(File root, FileFilter filter) {
        LinkedList<File> result = new LinkedList<File>();
        LinkedList<File> dirs = new LinkedList<File>();
        dirs.add(root);
        while (!dirs.isEmpty()) {
            File[] children = dirs.removeFirst().listFiles(filter);
            if (children == null) {
                continue;
            }
            for (File f : children) {
                result.add(f);
                if (f.isDirectory()) {
                    dirs.add(f);
                }
            }
        }
        return result;
    }

    /** Bytes in the files below root that the filter accepts, looking only into accepted folders. */
    public static long getSize(File root, FileFilter filter) {
        long size = 0;
        for (File f : listFiles(root, filter)) {
            if (f.isFile()) {
                size += f.length();
            }
        }
        return size;
    }

    /**
     * Deletes the files below root that the filter accepts, then the accepted folders left empty;
     * stops when cancelled is set. Each deleted file is reported to the listener.
     */
    public static void deleteFiles(File root, FileFilter filter, CacheScanListener listener) {
        LinkedList<File> files = listFiles(root, filter);
        for (File f : files) {
            if (cancelled) {
                return;
            }
            if (f.isFile()) {
                long size = f.length();
                if (f.delete() && listener != null) {
                    listener.onProgress(f.getName(), size);
                }
            }
        }
        while (!files.isEmpty()) {
            File f = files.removeLast();
            if (f.isDirectory()) {
                f.delete();
            }
        }
    }

    /** Says where a file is copied to; null leaves it. */
    public interface CopyListener {
        File getTarget(File source);
    }

    /** Deletes the files in dir last changed longer ago than maxAge ms. */
    public static void deleteOlderThan(File dir, long maxAge) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        long now = System.currentTimeMillis();
        for (File f : files) {
            if (f.isFile() && now - f.lastModified() > maxAge) {
                f.delete();
            }
        }
    }

    /** Copies the file from to to, making to's folder; false when it can't. */
    public static boolean copy(String from, String to) {
        try {
            new File(to).getParentFile().mkdirs();
            java.nio.file.Files.copy(new File(from).toPath(), new File(to).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (java.io.IOException e) {
            return false;
        }
    }

    /** Copies each file in dir to the place the listener names. */
    public static void copy(File dir, CopyListener listener) {
        File[] files = dir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            File target = files[i].isFile() ? listener.getTarget(files[i]) : null;
            if (target != null) {
                try {
                    java.nio.file.Files.copy(files[i].toPath(), target.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                } catch (java.io.IOException e) {
                    // the chapter is fetched again when opened
                }
            }
        }
    }
}
